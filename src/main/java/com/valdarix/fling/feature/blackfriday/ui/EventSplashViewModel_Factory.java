/*
 * Builds EventSplashViewModel objects for Dagger from seven providers: billing, remote config,
 * local storage, a SavedStateHandle, the premium flow use case, the subscription use case and the
 * offer timer ads manager. create stores the providers without calling them. Each get then pulls
 * one value from every provider and passes them to newInstance, which calls the view model's
 * constructor. Code that already holds all seven values can call newInstance directly.
 */
package com.valdarix.fling.feature.blackfriday.ui;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.OfferTimerAdsManager;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.feature.blackfriday.usecase.BlackFridaySubWithCollectionUserCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventSplashViewModel_Factory implements Factory<EventSplashViewModel> {
  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  /**
   * The SavedStateHandle is pulled like any other dependency, so each get receives whatever handle
   * this provider currently supplies.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<BlackFridaySubWithCollectionUserCase> subscriptionUserCaseProvider;

  private final Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider;

  public EventSplashViewModel_Factory(Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<BlackFridaySubWithCollectionUserCase> subscriptionUserCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    this.billingProvider = billingProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.subscriptionUserCaseProvider = subscriptionUserCaseProvider;
    this.offerTimerAdsManagerProvider = offerTimerAdsManagerProvider;
  }

  @Override
  public EventSplashViewModel get() {
    // Providers are called in parameter order, billing first and offer timer manager last. Each
    // get calls them all again, and newInstance uses new, so every call yields a separate view
    // model.
    return newInstance(billingProvider.get(), remoteConfigProvider.get(), localStorageProvider.get(), savedStateHandleProvider.get(), premiumFlowUseCaseProvider.get(), subscriptionUserCaseProvider.get(), offerTimerAdsManagerProvider.get());
  }

  /**
   * Equivalent to the public constructor; it only stores the seven providers.
   */
  public static EventSplashViewModel_Factory create(Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<BlackFridaySubWithCollectionUserCase> subscriptionUserCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    return new EventSplashViewModel_Factory(billingProvider, remoteConfigProvider, localStorageProvider, savedStateHandleProvider, premiumFlowUseCaseProvider, subscriptionUserCaseProvider, offerTimerAdsManagerProvider);
  }

  /**
   * Takes resolved values, not providers, so it does no lookup of its own and passes the seven
   * arguments to the constructor unchanged and in the same order.
   */
  public static EventSplashViewModel newInstance(FlingBillingService billing,
      FlingRemoteConfig remoteConfig, AppLocalStorage localStorage,
      SavedStateHandle savedStateHandle, PremiumFlowUseCase premiumFlowUseCase,
      BlackFridaySubWithCollectionUserCase subscriptionUserCase,
      OfferTimerAdsManager offerTimerAdsManager) {
    return new EventSplashViewModel(billing, remoteConfig, localStorage, savedStateHandle, premiumFlowUseCase, subscriptionUserCase, offerTimerAdsManager);
  }
}
