/*
 * Builds RemoveAdsBuyBookViewModel instances by pulling fourteen dependencies from Dagger
 * providers and passing them to the view model's constructor. The providers are stored once, by
 * the constructor or by create. get() resolves all of them on every call and delegates to
 * newInstance, the one place here that calls the view model's constructor. Arguments are passed by
 * position, so the order in get(), in newInstance and in the view model's constructor must stay
 * the same.
 */
package com.valdarix.fling.ui.free;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.OfferTimerAdsManager;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.GetBuyBookUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAdsBuyBookViewModel_Factory implements Factory<RemoveAdsBuyBookViewModel> {
  /**
   * One provider per constructor parameter of RemoveAdsBuyBookViewModel, declared in the order the
   * constructor takes them. None is resolved until get() is called.
   */
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  private final Provider<GetBuyBookUseCase> getBuyBookUseCaseProvider;

  private final Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider;

  /**
   * Only stores the providers and creates no dependency, so building the factory cannot fail on a
   * dependency. A null provider is stored as given and only throws NullPointerException once get()
   * calls it.
   */
  public RemoveAdsBuyBookViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider, Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<GetBuyBookUseCase> getBuyBookUseCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.billingProvider = billingProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.analyticsProvider = analyticsProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
    this.getBuyBookUseCaseProvider = getBuyBookUseCaseProvider;
    this.offerTimerAdsManagerProvider = offerTimerAdsManagerProvider;
  }

  @Override
  public RemoveAdsBuyBookViewModel get() {
    // Each call resolves all fourteen providers left to right and builds a new view model, so the
    // factory itself caches nothing. If any provider's get() throws, the exception propagates
    // before the constructor runs, and the providers after it in the list are not called. Whether
    // two view models share a dependency depends only on how that provider is bound.
    return newInstance(appResourcesProvider.get(), savedStateHandleProvider.get(), billingProvider.get(), remoteConfigProvider.get(), localStorageProvider.get(), wheelPrizeDiscountManagerProvider.get(), discountUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), flingRepoProvider.get(), analyticsProvider.get(), adsPlusManagerProvider.get(), adsPlusFlowUseCaseProvider.get(), getBuyBookUseCaseProvider.get(), offerTimerAdsManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It returns a new factory on each
   * call rather than a shared one.
   */
  public static RemoveAdsBuyBookViewModel_Factory create(
      Provider<AppResources> appResourcesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider, Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<GetBuyBookUseCase> getBuyBookUseCaseProvider,
      Provider<OfferTimerAdsManager> offerTimerAdsManagerProvider) {
    return new RemoveAdsBuyBookViewModel_Factory(appResourcesProvider, savedStateHandleProvider, billingProvider, remoteConfigProvider, localStorageProvider, wheelPrizeDiscountManagerProvider, discountUseCaseProvider, premiumFlowUseCaseProvider, flingRepoProvider, analyticsProvider, adsPlusManagerProvider, adsPlusFlowUseCaseProvider, getBuyBookUseCaseProvider, offerTimerAdsManagerProvider);
  }

  /**
   * Kept apart from get() so that a caller which already holds all fourteen dependencies can build
   * the view model without providers. The arguments go straight through in the same order, with no
   * checks.
   */
  public static RemoveAdsBuyBookViewModel newInstance(AppResources appResources,
      SavedStateHandle savedStateHandle, FlingBillingService billing,
      FlingRemoteConfig remoteConfig, AppLocalStorage localStorage,
      WheelPrizeDiscountManager wheelPrizeDiscountManager, DiscountUseCase discountUseCase,
      PremiumFlowUseCase premiumFlowUseCase, FlingBookRepo flingRepo,
      SwissKnifeAnalytics analytics, AdsPlusManager adsPlusManager,
      AdsPlusFlowUseCase adsPlusFlowUseCase, GetBuyBookUseCase getBuyBookUseCase,
      OfferTimerAdsManager offerTimerAdsManager) {
    return new RemoveAdsBuyBookViewModel(appResources, savedStateHandle, billing, remoteConfig, localStorage, wheelPrizeDiscountManager, discountUseCase, premiumFlowUseCase, flingRepo, analytics, adsPlusManager, adsPlusFlowUseCase, getBuyBookUseCase, offerTimerAdsManager);
  }
}
