/*
 * Builds RemoveAdsCombinedViewModel objects for dependency injection. The constructor stores
 * twelve providers, and every get() call resolves each one once and hands the results by position
 * to newInstance, which invokes the view model constructor. Unlike the discount paywall factory,
 * it supplies AppResources instead of a Context, and remote config plus a premium offer price use
 * case instead of an analytics object and a paywall use case. The factory keeps no cache, so
 * sharing of dependency objects between view models is decided by the providers alone.
 */
package com.valdarix.fling.ui.free.combinedPaywalls;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.OfferTimerAdsManager;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every field is final and assigned once, so after construction the factory is only a fixed set of
 * providers consulted by get().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveAdsCombinedViewModel_Factory implements Factory<RemoveAdsCombinedViewModel> {
  // Supplies the AppResources that becomes the first constructor argument. It is resolved once for
  // each view model built.
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  // Supplies the FlingRemoteConfig that is passed sixth, after the premium flow use case and
  // before the wheel prize discount manager.
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  // Supplies the premium offer price use case, passed eleventh, just before the offer timer
  // manager.
  private final Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider;

  private final Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider;

  public RemoveAdsCombinedViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    // Only references are stored here. Nothing is resolved until get(), so building the factory
    // has no side effect on the dependency graph.
    this.appResourcesProvider = appResourcesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.billingProvider = billingProvider;
    this.localStorageProvider = localStorageProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
    this.premiumOfferPriceUseCaseProvider = premiumOfferPriceUseCaseProvider;
    this.offerTimerAdsManagerProvider = offerTimerAdsManagerProvider;
  }

  @Override
  public RemoveAdsCombinedViewModel get() {
    // Arguments are evaluated left to right, starting with app resources and ending with the offer
    // timer manager. A provider that throws stops the build, and the providers after it are never
    // called.
    return newInstance(appResourcesProvider.get(), savedStateHandleProvider.get(), billingProvider.get(), localStorageProvider.get(), premiumFlowUseCaseProvider.get(), remoteConfigProvider.get(), wheelPrizeDiscountManagerProvider.get(), discountUseCaseProvider.get(), adsPlusManagerProvider.get(), adsPlusFlowUseCaseProvider.get(), premiumOfferPriceUseCaseProvider.get(), offerTimerAdsManagerProvider.get());
  }

  // Mirrors the constructor parameter for parameter and performs no validation. A null provider is
  // kept and only surfaces as a NullPointerException when get() calls it.
  public static RemoveAdsCombinedViewModel_Factory create(
      Provider<AppResources> appResourcesProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    return new RemoveAdsCombinedViewModel_Factory(appResourcesProvider, savedStateHandleProvider, billingProvider, localStorageProvider, premiumFlowUseCaseProvider, remoteConfigProvider, wheelPrizeDiscountManagerProvider, discountUseCaseProvider, adsPlusManagerProvider, adsPlusFlowUseCaseProvider, premiumOfferPriceUseCaseProvider, offerTimerAdsManagerProvider);
  }

  // Constructs the view model from already-resolved values with no provider involved. get() routes
  // through here, so the constructor's argument order is written in one place.
  public static RemoveAdsCombinedViewModel newInstance(AppResources appResources,
      SavedStateHandle savedStateHandle, FlingBillingService billing,
      AppLocalStorage localStorage, PremiumFlowUseCase premiumFlowUseCase,
      FlingRemoteConfig remoteConfig, WheelPrizeDiscountManager wheelPrizeDiscountManager,
      DiscountUseCase discountUseCase, AdsPlusManager adsPlusManager,
      AdsPlusFlowUseCase adsPlusFlowUseCase, PremiumOfferPriceUseCase premiumOfferPriceUseCase,
      OfferTimerAdsManager offerTimerAdsManager) {
    return new RemoveAdsCombinedViewModel(appResources, savedStateHandle, billing, localStorage, premiumFlowUseCase, remoteConfig, wheelPrizeDiscountManager, discountUseCase, adsPlusManager, adsPlusFlowUseCase, premiumOfferPriceUseCase, offerTimerAdsManager);
  }
}
