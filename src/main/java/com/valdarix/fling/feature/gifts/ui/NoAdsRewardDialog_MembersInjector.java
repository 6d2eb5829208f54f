/*
 * Sets NoAdsRewardDialog's two @Inject fields, analytics and the time balance transaction use
 * case, from providers held since construction. injectMembers takes one value from each provider
 * per call, analytics first, and passes each to a static setter. The setters write the dialog's
 * fields directly, so those fields must be reachable from this package. The setters can also be
 * called on their own with a value that is already resolved.
 */
package com.valdarix.fling.feature.gifts.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the dialog's @Inject fields after the platform created it (hand-written in the style of
 * Dagger's generated injectors).
 */
public final class NoAdsRewardDialog_MembersInjector implements MembersInjector<NoAdsRewardDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  public NoAdsRewardDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
  }

  public static MembersInjector<NoAdsRewardDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider) {
    return new NoAdsRewardDialog_MembersInjector(analyticsProvider, timeBalanceTransactionUseCaseProvider);
  }

  @Override
  public void injectMembers(NoAdsRewardDialog instance) {
    // Each call asks the provider again, so whether two dialogs get the same instance depends on
    // how that provider was bound.
    injectAnalytics(instance, analyticsProvider.get());
    injectTimeBalanceTransactionUseCase(instance, timeBalanceTransactionUseCaseProvider.get());
  }

  public static void injectAnalytics(NoAdsRewardDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTimeBalanceTransactionUseCase(NoAdsRewardDialog instance, TimeBalanceTransactionUseCase timeBalanceTransactionUseCase) {
    instance.timeBalanceTransactionUseCase = timeBalanceTransactionUseCase;
  }
}
