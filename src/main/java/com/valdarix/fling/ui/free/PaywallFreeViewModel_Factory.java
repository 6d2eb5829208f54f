/*
 * Builds PaywallFreeViewModel instances from eleven dependency providers, covering billing,
 * storage, remote config, discounts and several flow use cases. The constructor and create only
 * store the providers. Each get call resolves all eleven in declaration order and passes them to
 * newInstance, which invokes the view model constructor. No instance is cached, so every get
 * produces a separate view model. newInstance stays usable on its own when the arguments are
 * already resolved.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.OfferTimerAdsManager;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The suppressed warning categories cover the whole class, including the raw provider handling in
 * get.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaywallFreeViewModel_Factory implements Factory<PaywallFreeViewModel> {
  // The eleven providers are held unresolved. Building the factory does not touch billing, storage
  // or any use case.
  private final Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider;

  // The field is called billingProvider, not billingServiceProvider. The view model receives its
  // value as the parameter billing.
  private final Provider<FlingBillingService> billingProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  private final Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider;

  private final Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider;

  // The parameter order is shared with create, get and newInstance. The same position means the
  // same dependency in all four.
  public PaywallFreeViewModel_Factory(Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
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
    this.crystalFlowUseCaseProvider = crystalFlowUseCaseProvider;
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

  // Produces a fresh view model on every call. Provider scoping alone decides whether billing,
  // storage and the other dependencies are shared.
  @Override
  public PaywallFreeViewModel get() {
    // Resolves the providers from crystal flow through offer timer manager. An exception from one
    // get stops the sequence, and no view model is returned.
    return newInstance(crystalFlowUseCaseProvider.get(), billingProvider.get(), localStorageProvider.get(), premiumFlowUseCaseProvider.get(), remoteConfigProvider.get(), wheelPrizeDiscountManagerProvider.get(), discountUseCaseProvider.get(), adsPlusManagerProvider.get(), adsPlusFlowUseCaseProvider.get(), premiumOfferPriceUseCaseProvider.get(), offerTimerAdsManagerProvider.get());
  }

  // Only forwards to the constructor, holding the providers for later get calls without touching
  // them now.
  public static PaywallFreeViewModel_Factory create(
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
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
    return new PaywallFreeViewModel_Factory(crystalFlowUseCaseProvider, billingProvider, localStorageProvider, premiumFlowUseCaseProvider, remoteConfigProvider, wheelPrizeDiscountManagerProvider, discountUseCaseProvider, adsPlusManagerProvider, adsPlusFlowUseCaseProvider, premiumOfferPriceUseCaseProvider, offerTimerAdsManagerProvider);
  }

  // Builds the view model directly from resolved values. Eleven arguments are passed through
  // unchanged, with no null checks.
  public static PaywallFreeViewModel newInstance(CrystalFlowUseCase crystalFlowUseCase,
      FlingBillingService billing, AppLocalStorage localStorage,
      PremiumFlowUseCase premiumFlowUseCase, FlingRemoteConfig remoteConfig,
      WheelPrizeDiscountManager wheelPrizeDiscountManager, DiscountUseCase discountUseCase,
      AdsPlusManager adsPlusManager, AdsPlusFlowUseCase adsPlusFlowUseCase,
      PremiumOfferPriceUseCase premiumOfferPriceUseCase,
      OfferTimerAdsManager offerTimerAdsManager) {
    return new PaywallFreeViewModel(crystalFlowUseCase, billing, localStorage, premiumFlowUseCase, remoteConfig, wheelPrizeDiscountManager, discountUseCase, adsPlusManager, adsPlusFlowUseCase, premiumOfferPriceUseCase, offerTimerAdsManager);
  }
}
