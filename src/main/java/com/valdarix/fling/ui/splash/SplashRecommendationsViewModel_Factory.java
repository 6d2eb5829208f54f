/*
 * Builds SplashRecommendationsViewModel instances for Dagger from six providers: the splash
 * recommendation, premium flow, time balance transaction and discount use cases, the book
 * repository and the checkpoint profiler. The constructor and create only store the providers, so
 * nothing is resolved until get runs. get pulls one value from each provider and passes them to
 * newInstance, which calls the view model constructor. newInstance also accepts ready-made values
 * without any provider.
 */
package com.valdarix.fling.ui.splash;

import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.SplashRecommendationUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.utils.CheckPointProfiler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRecommendationsViewModel_Factory implements Factory<SplashRecommendationsViewModel> {
  /**
   * Providers are kept instead of values so each get call can ask them afresh.
   */
  private final Provider<SplashRecommendationUseCase> splashRecommendationUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<CheckPointProfiler> checkPointProfilerProvider;

  public SplashRecommendationsViewModel_Factory(
      Provider<SplashRecommendationUseCase> splashRecommendationUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider, Provider<FlingBookRepo> flingRepoProvider,
      Provider<CheckPointProfiler> checkPointProfilerProvider) {
    this.splashRecommendationUseCaseProvider = splashRecommendationUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.checkPointProfilerProvider = checkPointProfilerProvider;
  }

  @Override
  public SplashRecommendationsViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in constructor
    // order; if one throws, the later ones are never asked and no view model is built. Each call
    // yields a new view model.
    return newInstance(splashRecommendationUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), discountUseCaseProvider.get(), flingRepoProvider.get(), checkPointProfilerProvider.get());
  }

  /**
   * Returns a fresh factory on every call, unlike the key factories, which share one instance.
   */
  public static SplashRecommendationsViewModel_Factory create(
      Provider<SplashRecommendationUseCase> splashRecommendationUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider, Provider<FlingBookRepo> flingRepoProvider,
      Provider<CheckPointProfiler> checkPointProfilerProvider) {
    return new SplashRecommendationsViewModel_Factory(splashRecommendationUseCaseProvider, premiumFlowUseCaseProvider, timeBalanceTransactionUseCaseProvider, discountUseCaseProvider, flingRepoProvider, checkPointProfilerProvider);
  }

  public static SplashRecommendationsViewModel newInstance(
      SplashRecommendationUseCase splashRecommendationUseCase,
      PremiumFlowUseCase premiumFlowUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase, DiscountUseCase discountUseCase,
      FlingBookRepo flingRepo, CheckPointProfiler checkPointProfiler) {
    // Arguments follow the constructor's parameter order; all six parameter types differ, so a
    // mismatched order would not compile.
    return new SplashRecommendationsViewModel(splashRecommendationUseCase, premiumFlowUseCase, timeBalanceTransactionUseCase, discountUseCase, flingRepo, checkPointProfiler);
  }
}
