/*
 * Gives AudioOsService its download manager. injectMembers asks the provider for a value each time
 * it runs and passes it to injectDownloadManager, which writes the field directly, while create
 * wraps a given provider in a new injector.
 */
package com.valdarix.fling.feature.audio;

import com.valdarix.fling.feature.download.FlingMediaDownloadManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AudioOsService_MembersInjector implements MembersInjector<AudioOsService> {
  private final Provider<FlingMediaDownloadManager> downloadManagerProvider;

  public AudioOsService_MembersInjector(
      Provider<FlingMediaDownloadManager> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  public static MembersInjector<AudioOsService> create(
      Provider<FlingMediaDownloadManager> downloadManagerProvider) {
    return new AudioOsService_MembersInjector(downloadManagerProvider);
  }

  @Override
  public void injectMembers(AudioOsService instance) {
    injectDownloadManager(instance, downloadManagerProvider.get());
  }

  public static void injectDownloadManager(AudioOsService instance,
      FlingMediaDownloadManager downloadManager) {
    // This is a direct field write, so the service's downloadManager must not be private for this
    // class to compile.
    instance.downloadManager = downloadManager;
  }
}
