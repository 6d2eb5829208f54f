/*
 * Builds CheckBadAdsUseCase objects for Dagger from a local-storage provider and an analytics
 * provider. get pulls one value from each on every call and passes them, storage first, to
 * newInstance, which calls the constructor; create only stores the providers.
 */
package com.valdarix.fling.feature.badads;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckBadAdsUseCase_Factory implements Factory<CheckBadAdsUseCase> {
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  public CheckBadAdsUseCase_Factory(Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    this.localStorageProvider = localStorageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CheckBadAdsUseCase get() {
    // Nothing is cached, so repeated get calls yield a new use case each time. The storage and
    // analytics inside it are shared only if their providers return shared objects.
    return newInstance(localStorageProvider.get(), analyticsProvider.get());
  }

  public static CheckBadAdsUseCase_Factory create(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    return new CheckBadAdsUseCase_Factory(localStorageProvider, analyticsProvider);
  }

  public static CheckBadAdsUseCase newInstance(AppLocalStorage localStorage,
      FlingAnalitycs analytics) {
    return new CheckBadAdsUseCase(localStorage, analytics);
  }
}
