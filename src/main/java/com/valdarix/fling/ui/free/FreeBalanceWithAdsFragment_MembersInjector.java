/*
 * Injects SwissKnifeAnalytics, the time balance manager and the CanClickAdsButtonUseCase into a
 * FreeBalanceWithAdsFragment instance that already exists. The providers are captured at
 * construction. Every injectMembers call then resolves each provider once, in field order, and
 * hands the value to a static setter that writes the fragment's non-private field. The setters can
 * also be used alone when the values are already at hand.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FreeBalanceWithAdsFragment_MembersInjector implements MembersInjector<FreeBalanceWithAdsFragment> {
  // The providers are kept unresolved here. Nothing is fetched until injectMembers runs.
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider;

  public FreeBalanceWithAdsFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.canClickAdsButtonUseCaseProvider = canClickAdsButtonUseCaseProvider;
  }

  public static MembersInjector<FreeBalanceWithAdsFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider) {
    return new FreeBalanceWithAdsFragment_MembersInjector(analyticsProvider, timeBalanceManagerProvider, canClickAdsButtonUseCaseProvider);
  }

  // If a provider throws, the fields that come after it in this sequence remain unassigned.
  @Override
  public void injectMembers(FreeBalanceWithAdsFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectCanClickAdsButtonUseCase(instance, canClickAdsButtonUseCaseProvider.get());
  }

  public static void injectAnalytics(FreeBalanceWithAdsFragment instance,
      SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTimeBalanceManager(FreeBalanceWithAdsFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    // Stores the reference unchanged, so the fragment and whatever else the provider serves may
    // share the same manager object.
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectCanClickAdsButtonUseCase(FreeBalanceWithAdsFragment instance,
      CanClickAdsButtonUseCase canClickAdsButtonUseCase) {
    instance.canClickAdsButtonUseCase = canClickAdsButtonUseCase;
  }
}
