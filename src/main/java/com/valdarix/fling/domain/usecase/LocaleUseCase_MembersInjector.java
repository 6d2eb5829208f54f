package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.manager.AudioPlayerManager;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Fills LocaleUseCase's injected field: the audio player manager, held lazily because the manager
 * itself depends on the catalogue that depends on the locale.
 */
public final class LocaleUseCase_MembersInjector implements MembersInjector<LocaleUseCase> {
  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public LocaleUseCase_MembersInjector(Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  public static MembersInjector<LocaleUseCase> create(
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new LocaleUseCase_MembersInjector(audioPlayerManagerProvider);
  }

  @Override
  public void injectMembers(LocaleUseCase instance) {
    injectAudioPlayerManager(instance, DoubleCheck.lazy(audioPlayerManagerProvider));
  }

  public static void injectAudioPlayerManager(LocaleUseCase instance,
      Lazy<AudioPlayerManager> audioPlayerManager) {
    instance.audioPlayerManager = audioPlayerManager;
  }
}
