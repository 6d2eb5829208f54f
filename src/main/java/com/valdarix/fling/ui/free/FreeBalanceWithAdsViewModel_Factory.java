/*
 * Builds FreeBalanceWithAdsViewModel instances from eight dependency providers. The factory stores
 * the providers, which come in through create or the constructor. Each get call asks every
 * provider for a value and passes the results to newInstance, which calls the view model
 * constructor. Because get never caches, every call yields a new view model and new provider
 * lookups. newInstance can also be called alone with already resolved arguments, skipping the
 * providers completely.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.AdStatusUseCase;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * These suppressions apply to the whole class. They silence the listed warning categories for the
 * provider handling below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FreeBalanceWithAdsViewModel_Factory implements Factory<FreeBalanceWithAdsViewModel> {
  // The eight provider fields stay unresolved until get runs. Creating the factory therefore
  // instantiates none of the use cases.
  private final Provider<TimeBalanceFlowUseCase> timeBalanceFlowUseCaseProvider;

  private final Provider<AdStatusUseCase> adStatusUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider;

  // The parameter order here matches both create and newInstance. Only the factory's own code
  // depends on that order.
  public FreeBalanceWithAdsViewModel_Factory(
      Provider<TimeBalanceFlowUseCase> timeBalanceFlowUseCaseProvider,
      Provider<AdStatusUseCase> adStatusUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider) {
    this.timeBalanceFlowUseCaseProvider = timeBalanceFlowUseCaseProvider;
    this.adStatusUseCaseProvider = adStatusUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.canClickAdsButtonUseCaseProvider = canClickAdsButtonUseCaseProvider;
  }

  // Returns a new view model on every call. Whether its dependencies are shared depends on what
  // each provider returns.
  @Override
  public FreeBalanceWithAdsViewModel get() {
    // Resolves the providers left to right in constructor parameter order. If one get throws, the
    // later providers are not queried and no view model is built.
    return newInstance(timeBalanceFlowUseCaseProvider.get(), adStatusUseCaseProvider.get(), remoteConfigProvider.get(), timeBalanceTransactionUseCaseProvider.get(), discountUseCaseProvider.get(), adsPlusFlowUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), canClickAdsButtonUseCaseProvider.get());
  }

  public static FreeBalanceWithAdsViewModel_Factory create(
      Provider<TimeBalanceFlowUseCase> timeBalanceFlowUseCaseProvider,
      Provider<AdStatusUseCase> adStatusUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider) {
    // Only forwards to the constructor. It performs no validation and reuses no instances.
    return new FreeBalanceWithAdsViewModel_Factory(timeBalanceFlowUseCaseProvider, adStatusUseCaseProvider, remoteConfigProvider, timeBalanceTransactionUseCaseProvider, discountUseCaseProvider, adsPlusFlowUseCaseProvider, premiumFlowUseCaseProvider, canClickAdsButtonUseCaseProvider);
  }

  // Constructs the view model from values already in hand, so it can serve code that resolves
  // dependencies on its own. It does no null checks.
  public static FreeBalanceWithAdsViewModel newInstance(TimeBalanceFlowUseCase timeBalanceFlowUseCase,
      AdStatusUseCase adStatusUseCase, FlingRemoteConfig remoteConfig,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase, DiscountUseCase discountUseCase,
      AdsPlusFlowUseCase adsPlusFlowUseCase, PremiumFlowUseCase premiumFlowUseCase,
      CanClickAdsButtonUseCase canClickAdsButtonUseCase) {
    return new FreeBalanceWithAdsViewModel(timeBalanceFlowUseCase, adStatusUseCase, remoteConfig, timeBalanceTransactionUseCase, discountUseCase, adsPlusFlowUseCase, premiumFlowUseCase, canClickAdsButtonUseCase);
  }
}
