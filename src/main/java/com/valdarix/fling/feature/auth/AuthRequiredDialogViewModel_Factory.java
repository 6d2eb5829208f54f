/*
 * Builds AuthRequiredDialogViewModel objects from six Dagger providers: app resources, the auth
 * repo, local storage, the auth use case, the audio player manager and analytics. The constructor,
 * or create, keeps the providers without calling them. Each get() draws one value from every
 * provider and passes the six values to newInstance in that same order. newInstance calls the view
 * model's constructor and can be used directly when the dependencies are already built.
 */
package com.valdarix.fling.feature.auth;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.usecase.AuthUseCase;
import com.valdarix.fling.repository.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRequiredDialogViewModel_Factory implements Factory<AuthRequiredDialogViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  /**
   * Only stores the providers. No dependency is built until get() runs, so building this factory
   * costs nothing even if a provider's value would be costly to create.
   */
  public AuthRequiredDialogViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<AuthRepo> authRepoProvider, Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.authRepoProvider = authRepoProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthRequiredDialogViewModel get() {
    // Each call creates a new view model. Providers are called left to right, from appResources to
    // analytics, so dependencies are created in that order.
    return newInstance(appResourcesProvider.get(), authRepoProvider.get(), appLocalStorageProvider.get(), authUseCaseProvider.get(), audioPlayerManagerProvider.get(), analyticsProvider.get());
  }

  public static AuthRequiredDialogViewModel_Factory create(
      Provider<AppResources> appResourcesProvider, Provider<AuthRepo> authRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new AuthRequiredDialogViewModel_Factory(appResourcesProvider, authRepoProvider, appLocalStorageProvider, authUseCaseProvider, audioPlayerManagerProvider, analyticsProvider);
  }

  /**
   * Arguments are passed through unchanged, so their order must match
   * AuthRequiredDialogViewModel's constructor. Two types swapped here would no longer compile.
   */
  public static AuthRequiredDialogViewModel newInstance(AppResources appResources,
      AuthRepo authRepo, AppLocalStorage appLocalStorage, AuthUseCase authUseCase,
      AudioPlayerManager audioPlayerManager, SwissKnifeAnalytics analytics) {
    return new AuthRequiredDialogViewModel(appResources, authRepo, appLocalStorage, authUseCase, audioPlayerManager, analytics);
  }
}
