package com.valdarix.fling.feature.download;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.offline.DownloadService;
import com.valdarix.fling.di.AppComponent;

/**
 * Hand-written counterpart of Hilt's generated base for MediaDownloadService: fills its @Inject
 * fields from the app's component at the start of onCreate, before DownloadService asks for the
 * download manager.
 */
@OptIn(markerClass = UnstableApi.class)
public abstract class Hilt_MediaDownloadService extends DownloadService {
  private boolean injected = false;

  protected Hilt_MediaDownloadService(int foregroundNotificationId) {
    super(foregroundNotificationId);
  }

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
