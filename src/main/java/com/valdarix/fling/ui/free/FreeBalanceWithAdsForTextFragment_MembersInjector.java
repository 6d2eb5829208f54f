/*
 * Fills three fields of an existing FreeBalanceWithAdsForTextFragment: the SwissKnifeAnalytics
 * instance, the time balance manager and the CanClickAdsButtonUseCase. The injector only stores
 * the providers it is given through create or the constructor. Each injectMembers call reads every
 * provider once and routes each value through a static setter that assigns the fragment field by
 * name. Nothing is cached between calls, so injecting the same fragment twice fetches fresh
 * provider values and overwrites the fields.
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
public final class FreeBalanceWithAdsForTextFragment_MembersInjector implements MembersInjector<FreeBalanceWithAdsForTextFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  // This is the same provider type as in the sibling FreeBalanceWithAdsFragment injector. Each
  // fragment still gets its own injector and its own provider reference.
  private final Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider;

  public FreeBalanceWithAdsForTextFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.canClickAdsButtonUseCaseProvider = canClickAdsButtonUseCaseProvider;
  }

  public static MembersInjector<FreeBalanceWithAdsForTextFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider) {
    return new FreeBalanceWithAdsForTextFragment_MembersInjector(analyticsProvider, timeBalanceManagerProvider, canClickAdsButtonUseCaseProvider);
  }

  // The fields are set in a fixed order: analytics, time balance manager, use case. If a
  // provider's get throws, the fields after it stay unset on the fragment.
  @Override
  public void injectMembers(FreeBalanceWithAdsForTextFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectCanClickAdsButtonUseCase(instance, canClickAdsButtonUseCaseProvider.get());
  }

  public static void injectAnalytics(FreeBalanceWithAdsForTextFragment instance,
      SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  // A direct field write, so the fragment field must be visible from this package. The value is
  // stored as given, with no null check.
  public static void injectTimeBalanceManager(FreeBalanceWithAdsForTextFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  // Static, so callers holding an already resolved use case can inject it without building this
  // injector.
  public static void injectCanClickAdsButtonUseCase(FreeBalanceWithAdsForTextFragment instance,
      CanClickAdsButtonUseCase canClickAdsButtonUseCase) {
    instance.canClickAdsButtonUseCase = canClickAdsButtonUseCase;
  }
}
