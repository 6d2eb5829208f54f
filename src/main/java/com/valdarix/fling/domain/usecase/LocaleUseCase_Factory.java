/*
 * Builds LocaleUseCase in two steps. It constructs the use case with an AppLocalStorage, then
 * injects an AudioPlayerManager wrapped in a Dagger Lazy, so that manager is resolved only when
 * first read.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AudioPlayerManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocaleUseCase_Factory implements Factory<LocaleUseCase> {
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public LocaleUseCase_Factory(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.localStorageProvider = localStorageProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  @Override
  public LocaleUseCase get() {
    // The instance must exist before injection. DoubleCheck.lazy calls the provider at most once
    // and caches the result.
    LocaleUseCase instance = newInstance(localStorageProvider.get());
    LocaleUseCase_MembersInjector.injectAudioPlayerManager(
        instance, DoubleCheck.lazy(audioPlayerManagerProvider));
    return instance;
  }

  public static LocaleUseCase_Factory create(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new LocaleUseCase_Factory(localStorageProvider, audioPlayerManagerProvider);
  }

  /**
   * Leaves the audio player manager member unset; only get injects it.
   */
  public static LocaleUseCase newInstance(AppLocalStorage storage) {
    return new LocaleUseCase(storage);
  }
}
