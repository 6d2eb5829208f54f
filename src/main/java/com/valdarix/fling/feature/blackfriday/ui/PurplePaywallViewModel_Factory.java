/*
 * Builds PurplePaywallViewModel objects for Dagger from eight providers: billing, remote config,
 * local storage, a SavedStateHandle, the premium flow use case, the purple paywall offers use
 * case, analytics and a checkpoint profiler. create and the constructor only store the providers.
 * Each get pulls one value from every provider and hands them to newInstance, which calls the view
 * model's constructor. Code that already holds the eight values can call newInstance directly and
 * skip the providers.
 */
package com.valdarix.fling.feature.blackfriday.ui;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUserCase;
import com.valdarix.fling.utils.CheckPointProfiler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurplePaywallViewModel_Factory implements Factory<PurplePaywallViewModel> {
  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<PurplePaywallOffersUserCase> offerUseCaseProvider;

  /**
   * Analytics here is SwissKnifeAnalytics, the same type EventSplashDialog receives, not the
   * FlingAnalitycs used by the bad-ads classes.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<CheckPointProfiler> checkPointProfilerProvider;

  public PurplePaywallViewModel_Factory(Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<PurplePaywallOffersUserCase> offerUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<CheckPointProfiler> checkPointProfilerProvider) {
    this.billingProvider = billingProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.offerUseCaseProvider = offerUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.checkPointProfilerProvider = checkPointProfilerProvider;
  }

  @Override
  public PurplePaywallViewModel get() {
    // Providers are called in parameter order, billing first and profiler last, and again on every
    // call. Because newInstance uses new, each get yields a separate view model, while its
    // dependencies are shared only if their providers return shared objects.
    return newInstance(billingProvider.get(), remoteConfigProvider.get(), localStorageProvider.get(), savedStateHandleProvider.get(), premiumFlowUseCaseProvider.get(), offerUseCaseProvider.get(), analyticsProvider.get(), checkPointProfilerProvider.get());
  }

  /**
   * Same as the public constructor: stores the eight providers without calling them.
   */
  public static PurplePaywallViewModel_Factory create(
      Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<PurplePaywallOffersUserCase> offerUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<CheckPointProfiler> checkPointProfilerProvider) {
    return new PurplePaywallViewModel_Factory(billingProvider, remoteConfigProvider, localStorageProvider, savedStateHandleProvider, premiumFlowUseCaseProvider, offerUseCaseProvider, analyticsProvider, checkPointProfilerProvider);
  }

  /**
   * Takes resolved values and passes all eight to the constructor unchanged and in the same order,
   * doing no lookup of its own.
   */
  public static PurplePaywallViewModel newInstance(FlingBillingService billing,
      FlingRemoteConfig remoteConfig, AppLocalStorage localStorage,
      SavedStateHandle savedStateHandle, PremiumFlowUseCase premiumFlowUseCase,
      PurplePaywallOffersUserCase offerUseCase, SwissKnifeAnalytics analytics,
      CheckPointProfiler checkPointProfiler) {
    return new PurplePaywallViewModel(billing, remoteConfig, localStorage, savedStateHandle, premiumFlowUseCase, offerUseCase, analytics, checkPointProfiler);
  }
}
