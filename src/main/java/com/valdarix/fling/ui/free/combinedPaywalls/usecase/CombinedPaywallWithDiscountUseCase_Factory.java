/*
 * Builds CombinedPaywallWithDiscountUseCase objects for Dagger. The factory keeps seven Providers,
 * one per constructor dependency, and get() takes a value from each and passes them to
 * newInstance, which calls the constructor. create() wraps the providers into a factory, and
 * newInstance can also be called directly when the dependencies are already at hand.
 */
package com.valdarix.fling.ui.free.combinedPaywalls.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CombinedPaywallWithDiscountUseCase_Factory implements Factory<CombinedPaywallWithDiscountUseCase> {
  // Providers are held instead of resolved values, so dependencies are looked up on each get()
  // call; the scoping of each binding decides whether the same object comes back.
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingBillingService> billingServiceProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<FlingBookRepo> flingBookRepoProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  // Only stores the providers, in parameter order. No provider is called here, so building the
  // factory creates none of the dependencies.
  public CombinedPaywallWithDiscountUseCase_Factory(
      Provider<AppResources> appResourcesProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingBillingService> billingServiceProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<FlingBookRepo> flingBookRepoProvider,
      Provider<DiscountUseCase> discountUseCaseProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.localStorageProvider = localStorageProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.flingBookRepoProvider = flingBookRepoProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
  }

  @Override
  public CombinedPaywallWithDiscountUseCase get() {
    // Resolves each dependency in constructor parameter order and builds a new use case on every
    // call; this class keeps no instance, so each call returns a distinct object.
    return newInstance(appResourcesProvider.get(), remoteConfigProvider.get(), billingServiceProvider.get(), localStorageProvider.get(), audioPlayerManagerProvider.get(), flingBookRepoProvider.get(), discountUseCaseProvider.get());
  }

  // Static entry point that only forwards to the constructor, with the same argument order.
  public static CombinedPaywallWithDiscountUseCase_Factory create(
      Provider<AppResources> appResourcesProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingBillingService> billingServiceProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<FlingBookRepo> flingBookRepoProvider,
      Provider<DiscountUseCase> discountUseCaseProvider) {
    return new CombinedPaywallWithDiscountUseCase_Factory(appResourcesProvider, remoteConfigProvider, billingServiceProvider, localStorageProvider, audioPlayerManagerProvider, flingBookRepoProvider, discountUseCaseProvider);
  }

  // Lets callers that already hold the dependencies build the use case without providers; the
  // argument order must match the CombinedPaywallWithDiscountUseCase constructor.
  public static CombinedPaywallWithDiscountUseCase newInstance(AppResources appResources,
      FlingRemoteConfig remoteConfig, FlingBillingService billingService,
      AppLocalStorage localStorage, AudioPlayerManager audioPlayerManager,
      FlingBookRepo flingBookRepo, DiscountUseCase discountUseCase) {
    return new CombinedPaywallWithDiscountUseCase(appResources, remoteConfig, billingService, localStorage, audioPlayerManager, flingBookRepo, discountUseCase);
  }
}
