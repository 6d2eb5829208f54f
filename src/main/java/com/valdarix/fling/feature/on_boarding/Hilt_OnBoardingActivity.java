package com.valdarix.fling.feature.on_boarding;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import com.valdarix.fling.di.AppComponent;

/**
 * Hand-written counterpart of Hilt's generated base for OnBoardingActivity: fills its @Inject fields from
 * the app's component before onCreate, and creates its view models there.
 */
public abstract class Hilt_OnBoardingActivity extends AppCompatActivity {
  private boolean injected = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    inject();
    super.onCreate(savedInstanceState);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AppComponent.from(this).inject(this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return AppComponent.from(this).viewModelFactory(this, getIntent() != null ? getIntent().getExtras() : null);
  }
}
