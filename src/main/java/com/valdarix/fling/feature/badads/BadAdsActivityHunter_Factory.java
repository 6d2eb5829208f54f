/*
 * Builds BadAdsActivityHunter objects for Dagger from four providers, pulling one value from each
 * per request and handing them to the class's constructor. The instance path (create, then get)
 * does no lookup until each get call, while newInstance lets callers that already hold the four
 * values build one directly.
 */
package com.valdarix.fling.feature.badads;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.ListenerActivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadAdsActivityHunter_Factory implements Factory<BadAdsActivityHunter> {
  private final Provider<ListenerActivityManager> listenerActivityManagerProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<CheckBadAdsUseCase> checkBadAdsUseCaseProvider;

  public BadAdsActivityHunter_Factory(
      Provider<ListenerActivityManager> listenerActivityManagerProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<CheckBadAdsUseCase> checkBadAdsUseCaseProvider) {
    this.listenerActivityManagerProvider = listenerActivityManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.analyticsProvider = analyticsProvider;
    this.checkBadAdsUseCaseProvider = checkBadAdsUseCaseProvider;
  }

  @Override
  public BadAdsActivityHunter get() {
    // Each call asks every provider again. Whether two results share a manager, storage, analytics
    // or use case depends on how those providers are bound, not on this factory. Argument order
    // must match newInstance.
    return newInstance(listenerActivityManagerProvider.get(), localStorageProvider.get(), analyticsProvider.get(), checkBadAdsUseCaseProvider.get());
  }

  /**
   * Stores the providers without calling them, so building the factory never triggers their
   * lookup.
   */
  public static BadAdsActivityHunter_Factory create(
      Provider<ListenerActivityManager> listenerActivityManagerProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<CheckBadAdsUseCase> checkBadAdsUseCaseProvider) {
    return new BadAdsActivityHunter_Factory(listenerActivityManagerProvider, localStorageProvider, analyticsProvider, checkBadAdsUseCaseProvider);
  }

  public static BadAdsActivityHunter newInstance(ListenerActivityManager listenerActivityManager,
      AppLocalStorage localStorage, FlingAnalitycs analytics,
      CheckBadAdsUseCase checkBadAdsUseCase) {
    return new BadAdsActivityHunter(listenerActivityManager, localStorage, analytics, checkBadAdsUseCase);
  }
}
