package com.valdarix.fling.feature.audio;

import android.app.Service;
import com.valdarix.fling.di.AppComponent;

/**
 * Hand-written counterpart of Hilt's generated base for AudioOsService: fills its @Inject fields
 * from the app's component in onCreate.
 */
public abstract class Hilt_AudioOsService extends Service {
  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.from(this).inject(this);
    }
  }
}
