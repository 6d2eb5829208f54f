/*
 * Supplies GetBuyBookUseCase instances by resolving a FlingBookRepo, a BookSeriesNextUseCase, an
 * AppLocalStorage and an AudioPlayerManager from stored providers. The factory is built through
 * create or the constructor. Each get call then resolves all four providers and forwards them to
 * newInstance.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the providers, never the resolved objects, so it keeps no state between get calls.
 */
public final class GetBuyBookUseCase_Factory implements Factory<GetBuyBookUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<BookSeriesNextUseCase> nextBookSeriesProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  public GetBuyBookUseCase_Factory(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<BookSeriesNextUseCase> nextBookSeriesProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.nextBookSeriesProvider = nextBookSeriesProvider;
    this.localStorageProvider = localStorageProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
  }

  /**
   * Providers are resolved in field order. A failure in any of them propagates out of get, and no
   * use case is created.
   */
  @Override
  public GetBuyBookUseCase get() {
    return newInstance(
        flingRepoProvider.get(),
        nextBookSeriesProvider.get(),
        localStorageProvider.get(),
        audioPlayerManagerProvider.get());
  }

  public static GetBuyBookUseCase_Factory create(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<BookSeriesNextUseCase> nextBookSeriesProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider) {
    return new GetBuyBookUseCase_Factory(
        flingRepoProvider,
        nextBookSeriesProvider,
        localStorageProvider,
        audioPlayerManagerProvider);
  }

  /**
   * Usable without providers, for example when the four collaborators are already at hand.
   */
  public static GetBuyBookUseCase newInstance(
      FlingBookRepo bookRepo,
      BookSeriesNextUseCase bsnuc,
      AppLocalStorage storage,
      AudioPlayerManager manager) {
    return new GetBuyBookUseCase(bookRepo, bsnuc, storage, manager);
  }
}
