/*
 * Builds AuthWarningActionViewModel objects from five Dagger providers: local storage, the audio
 * player manager, the auth use case, the network manager and app resources. The constructor, or
 * create, stores them without calling any. Each get() takes one value from every provider and
 * passes them in this order to newInstance, which runs the view model's constructor. Callers with
 * ready dependencies can call newInstance directly.
 */
package com.valdarix.fling.feature.auth;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.NetworkManager;
import com.valdarix.fling.domain.usecase.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthWarningActionViewModel_Factory implements Factory<AuthWarningActionViewModel> {
  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AppResources> appResourcesProvider;

  /**
   * Only keeps references. Nothing is built until get(), so this factory can be set up before its
   * dependencies are ready.
   */
  public AuthWarningActionViewModel_Factory(Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<AppResources> appResourcesProvider) {
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public AuthWarningActionViewModel get() {
    // Each call builds a new view model. Providers are called left to right, from appLocalStorage
    // to appResources, so dependencies are created in that order.
    return newInstance(appLocalStorageProvider.get(), audioPlayerManagerProvider.get(), authUseCaseProvider.get(), networkManagerProvider.get(), appResourcesProvider.get());
  }

  public static AuthWarningActionViewModel_Factory create(
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<AppResources> appResourcesProvider) {
    return new AuthWarningActionViewModel_Factory(appLocalStorageProvider, audioPlayerManagerProvider, authUseCaseProvider, networkManagerProvider, appResourcesProvider);
  }

  /**
   * Values go straight to the constructor, so this parameter order must stay in step with
   * AuthWarningActionViewModel's constructor signature.
   */
  public static AuthWarningActionViewModel newInstance(AppLocalStorage appLocalStorage,
      AudioPlayerManager audioPlayerManager, AuthUseCase authUseCase,
      NetworkManager networkManager, AppResources appResources) {
    return new AuthWarningActionViewModel(appLocalStorage, audioPlayerManager, authUseCase, networkManager, appResources);
  }
}
