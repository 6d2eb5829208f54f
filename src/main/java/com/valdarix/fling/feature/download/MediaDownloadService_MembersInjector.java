/*
 * Fills the download manager field of a MediaDownloadService: the provider is held from create or
 * the constructor, and each injectMembers call asks it for an instance and passes it to
 * injectDownloadManager, which writes the field directly.
 */
package com.valdarix.fling.feature.download;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MediaDownloadService_MembersInjector implements MembersInjector<MediaDownloadService> {
  private final Provider<FlingMediaDownloadManager> downloadManagerProvider;

  public MediaDownloadService_MembersInjector(
      Provider<FlingMediaDownloadManager> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  public static MembersInjector<MediaDownloadService> create(
      Provider<FlingMediaDownloadManager> downloadManagerProvider) {
    return new MediaDownloadService_MembersInjector(downloadManagerProvider);
  }

  @Override
  public void injectMembers(MediaDownloadService instance) {
    // The provider is asked on every call, so whether services share one manager depends on its
    // scope.
    injectDownloadManager(instance, downloadManagerProvider.get());
  }

  public static void injectDownloadManager(MediaDownloadService instance,
      FlingMediaDownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }
}
