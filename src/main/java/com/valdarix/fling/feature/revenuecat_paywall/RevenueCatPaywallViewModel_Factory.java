/*
 * Builds RevenueCatPaywallViewModel instances from nine dependencies: billing, remote config,
 * local storage, a SavedStateHandle, the premium-flow and offer use cases, the book repository,
 * analytics and the offerings use case. The constructor or create stores one provider per
 * dependency. get queries each provider once, in constructor-parameter order, and passes the
 * results positionally to newInstance, which calls the view model constructor. Nothing is cached,
 * so each get call yields a new view model, while whether its dependencies are shared depends on
 * each provider.
 */
package com.valdarix.fling.feature.revenuecat_paywall;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUserCase;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevenueCatPaywallViewModel_Factory implements Factory<RevenueCatPaywallViewModel> {
  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  /**
   * The SavedStateHandle comes through a provider like the other dependencies, so the view model
   * receives whatever handle that provider returns at the moment get is called.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<PurplePaywallOffersUserCase> offerUseCaseProvider;

  private final Provider<FlingBookRepo> bookRepoProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<RevenueCatOfferingsUseCase> offeringsUseCaseProvider;

  public RevenueCatPaywallViewModel_Factory(Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<PurplePaywallOffersUserCase> offerUseCaseProvider,
      Provider<FlingBookRepo> bookRepoProvider, Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<RevenueCatOfferingsUseCase> offeringsUseCaseProvider) {
    this.billingProvider = billingProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.offerUseCaseProvider = offerUseCaseProvider;
    this.bookRepoProvider = bookRepoProvider;
    this.analyticsProvider = analyticsProvider;
    this.offeringsUseCaseProvider = offeringsUseCaseProvider;
  }

  @Override
  public RevenueCatPaywallViewModel get() {
    // All nine providers are read before the view model is built. If any one of them throws, no
    // view model is created and the exception reaches the caller.
    return newInstance(billingProvider.get(), remoteConfigProvider.get(), localStorageProvider.get(), savedStateHandleProvider.get(), premiumFlowUseCaseProvider.get(), offerUseCaseProvider.get(), bookRepoProvider.get(), analyticsProvider.get(), offeringsUseCaseProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static RevenueCatPaywallViewModel_Factory create(
      Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<PurplePaywallOffersUserCase> offerUseCaseProvider,
      Provider<FlingBookRepo> bookRepoProvider, Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<RevenueCatOfferingsUseCase> offeringsUseCaseProvider) {
    return new RevenueCatPaywallViewModel_Factory(billingProvider, remoteConfigProvider, localStorageProvider, savedStateHandleProvider, premiumFlowUseCaseProvider, offerUseCaseProvider, bookRepoProvider, analyticsProvider, offeringsUseCaseProvider);
  }

  /**
   * The fields, the constructor, create, get and this method all list the dependencies in the same
   * order. Adding, removing or reordering a view model constructor parameter therefore means
   * changing all five together.
   */
  public static RevenueCatPaywallViewModel newInstance(FlingBillingService billing,
      FlingRemoteConfig remoteConfig, AppLocalStorage localStorage,
      SavedStateHandle savedStateHandle, PremiumFlowUseCase premiumFlowUseCase,
      PurplePaywallOffersUserCase offerUseCase, FlingBookRepo bookRepo,
      SwissKnifeAnalytics analytics, RevenueCatOfferingsUseCase offeringsUseCase) {
    return new RevenueCatPaywallViewModel(billing, remoteConfig, localStorage, savedStateHandle, premiumFlowUseCase, offerUseCase, bookRepo, analytics, offeringsUseCase);
  }
}
