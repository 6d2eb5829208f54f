/*
 * Builds CombinedPaywallWithDiscountViewModel objects for dependency injection. Twelve providers
 * are stored once at construction, and each get() call asks every provider for one value and
 * passes them by position to newInstance, which calls the view model constructor. create() is a
 * static route to the same constructor, and newInstance serves callers that already hold resolved
 * dependencies. The factory caches nothing, so whether two view models share a dependency object
 * depends only on what the supplied providers return.
 */
package com.valdarix.fling.ui.free.combinedPaywalls;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.OfferTimerAdsManager;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;
import com.valdarix.fling.ui.free.combinedPaywalls.usecase.CombinedPaywallWithDiscountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * All twelve fields are final and set only in the constructor, so an instance holds no state that
 * changes after it is built, and get() is the only path that turns the stored providers into a
 * view model.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CombinedPaywallWithDiscountViewModel_Factory implements Factory<CombinedPaywallWithDiscountViewModel> {
  // Supplies the Context that becomes the first constructor argument. It is queried once for every
  // view model built, not once per factory.
  private final Provider<Context> contextProvider;

  // Supplies the SavedStateHandle. Because get() asks for it on every build, each view model
  // receives whatever handle this provider returns at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  // Supplies the use case passed seventh to the view model, between the analytics object and the
  // AdsPlusManager.
  private final Provider<CombinedPaywallWithDiscountUseCase> combinedPaywallWithDiscountUseCaseProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider;

  public CombinedPaywallWithDiscountViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<CombinedPaywallWithDiscountUseCase> combinedPaywallWithDiscountUseCaseProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    // These assignments only store references. No provider is invoked here, so creating the
    // factory does not create any dependency.
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.billingProvider = billingProvider;
    this.localStorageProvider = localStorageProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.combinedPaywallWithDiscountUseCaseProvider = combinedPaywallWithDiscountUseCaseProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.offerTimerAdsManagerProvider = offerTimerAdsManagerProvider;
  }

  @Override
  public CombinedPaywallWithDiscountViewModel get() {
    // Java evaluates these arguments left to right, so the providers run from context to offer
    // timer manager. If one throws, the later providers are never queried and no view model is
    // built.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), billingProvider.get(), localStorageProvider.get(), premiumFlowUseCaseProvider.get(), analyticsProvider.get(), combinedPaywallWithDiscountUseCaseProvider.get(), adsPlusManagerProvider.get(), adsPlusFlowUseCaseProvider.get(), wheelPrizeDiscountManagerProvider.get(), discountUseCaseProvider.get(), offerTimerAdsManagerProvider.get());
  }

  // Takes the same parameters in the same order as the constructor and adds no checks. A null
  // provider is stored as given and fails with a NullPointerException only when get() calls it.
  public static CombinedPaywallWithDiscountViewModel_Factory create(
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<CombinedPaywallWithDiscountUseCase> combinedPaywallWithDiscountUseCaseProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    return new CombinedPaywallWithDiscountViewModel_Factory(contextProvider, savedStateHandleProvider, billingProvider, localStorageProvider, premiumFlowUseCaseProvider, analyticsProvider, combinedPaywallWithDiscountUseCaseProvider, adsPlusManagerProvider, adsPlusFlowUseCaseProvider, wheelPrizeDiscountManagerProvider, discountUseCaseProvider, offerTimerAdsManagerProvider);
  }

  // Builds the view model straight from resolved dependencies without touching any provider. get()
  // delegates here, so the constructor call and its argument order live in one place.
  public static CombinedPaywallWithDiscountViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, FlingBillingService billing,
      AppLocalStorage localStorage, PremiumFlowUseCase premiumFlowUseCase,
      SwissKnifeAnalytics analytics,
      CombinedPaywallWithDiscountUseCase combinedPaywallWithDiscountUseCase,
      AdsPlusManager adsPlusManager, AdsPlusFlowUseCase adsPlusFlowUseCase,
      WheelPrizeDiscountManager wheelPrizeDiscountManager, DiscountUseCase discountUseCase,
      OfferTimerAdsManager offerTimerAdsManager) {
    return new CombinedPaywallWithDiscountViewModel(context, savedStateHandle, billing, localStorage, premiumFlowUseCase, analytics, combinedPaywallWithDiscountUseCase, adsPlusManager, adsPlusFlowUseCase, wheelPrizeDiscountManager, discountUseCase, offerTimerAdsManager);
  }
}
