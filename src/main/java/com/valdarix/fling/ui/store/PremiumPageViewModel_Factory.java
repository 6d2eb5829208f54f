/*
 * Builds PremiumPageViewModel instances for Dagger from four providers: billing service, premium
 * flow use case, local storage and remote config. Construction only stores the providers. get
 * resolves each once per call and passes the results to newInstance, which calls the view model
 * constructor.
 */
package com.valdarix.fling.ui.store;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumPageViewModel_Factory implements Factory<PremiumPageViewModel> {
  private final Provider<FlingBillingService> billingProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public PremiumPageViewModel_Factory(Provider<FlingBillingService> billingProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.billingProvider = billingProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public PremiumPageViewModel get() {
    // Order matches the constructor; a failing provider stops the call before later providers are
    // asked, and each successful call returns a new view model.
    return newInstance(billingProvider.get(), premiumFlowUseCaseProvider.get(), localStorageProvider.get(), remoteConfigProvider.get());
  }

  public static PremiumPageViewModel_Factory create(
      Provider<FlingBillingService> billingProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new PremiumPageViewModel_Factory(billingProvider, premiumFlowUseCaseProvider, localStorageProvider, remoteConfigProvider);
  }

  public static PremiumPageViewModel newInstance(FlingBillingService billing,
      PremiumFlowUseCase premiumFlowUseCase, AppLocalStorage localStorage,
      FlingRemoteConfig remoteConfig) {
    // Also usable directly with ready values; the four parameter types differ, so argument order
    // is checked when compiling.
    return new PremiumPageViewModel(billing, premiumFlowUseCase, localStorage, remoteConfig);
  }
}
