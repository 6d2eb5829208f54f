/*
 * Builds AdsForCrystalViewModel instances for Dagger from five providers: app resources, the
 * paywall ads manager, the coin transaction use case, analytics and local storage. Construction
 * only stores the providers. Each get asks every provider once and passes the results through
 * newInstance to the view model constructor, so nothing is cached between calls.
 */
package com.valdarix.fling.ui.store;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsForCrystalViewModel_Factory implements Factory<AdsForCrystalViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<FlingPaywallAdsManager> adsProvider;

  private final Provider<CoinTransactionUseCase> coinTransactionProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  public AdsForCrystalViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<FlingPaywallAdsManager> adsProvider,
      Provider<CoinTransactionUseCase> coinTransactionProvider,
      Provider<FlingAnalitycs> analyticsProvider, Provider<AppLocalStorage> localStorageProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.adsProvider = adsProvider;
    this.coinTransactionProvider = coinTransactionProvider;
    this.analyticsProvider = analyticsProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AdsForCrystalViewModel get() {
    // Providers are asked left to right in constructor order; an exception from one stops the rest
    // and no view model is built.
    return newInstance(appResourcesProvider.get(), adsProvider.get(), coinTransactionProvider.get(), analyticsProvider.get(), localStorageProvider.get());
  }

  public static AdsForCrystalViewModel_Factory create(
      Provider<AppResources> appResourcesProvider,
      Provider<FlingPaywallAdsManager> adsProvider,
      Provider<CoinTransactionUseCase> coinTransactionProvider,
      Provider<FlingAnalitycs> analyticsProvider, Provider<AppLocalStorage> localStorageProvider) {
    return new AdsForCrystalViewModel_Factory(appResourcesProvider, adsProvider, coinTransactionProvider, analyticsProvider, localStorageProvider);
  }

  /**
   * Can be called with ready values, for example in tests, bypassing the providers; the order
   * matches the constructor's five parameters.
   */
  public static AdsForCrystalViewModel newInstance(AppResources appResources,
      FlingPaywallAdsManager ads, CoinTransactionUseCase coinTransaction,
      FlingAnalitycs analytics, AppLocalStorage localStorage) {
    return new AdsForCrystalViewModel(appResources, ads, coinTransaction, analytics, localStorage);
  }
}
