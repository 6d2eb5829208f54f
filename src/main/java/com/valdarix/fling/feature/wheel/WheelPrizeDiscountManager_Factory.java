/*
 * Builds WheelPrizeDiscountManager objects from three providers, for local storage, remote config
 * and analytics. get() reads each provider once per call and forwards the values, in constructor
 * order, through newInstance. create is a static wrapper around the constructor that adds no
 * caching.
 */
package com.valdarix.fling.feature.wheel;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WheelPrizeDiscountManager_Factory implements Factory<WheelPrizeDiscountManager> {
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public WheelPrizeDiscountManager_Factory(Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.localStorageProvider = localStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WheelPrizeDiscountManager get() {
    // A new manager is constructed on each call. Any sharing between FlingBonusManager_Factory and
    // WheelPrizeDiscountViewModel_Factory comes from how the provider handed to them is bound.
    return newInstance(localStorageProvider.get(), remoteConfigProvider.get(), analyticsProvider.get());
  }

  public static WheelPrizeDiscountManager_Factory create(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new WheelPrizeDiscountManager_Factory(localStorageProvider, remoteConfigProvider, analyticsProvider);
  }

  public static WheelPrizeDiscountManager newInstance(AppLocalStorage localStorage,
      FlingRemoteConfig remoteConfig, SwissKnifeAnalytics analytics) {
    return new WheelPrizeDiscountManager(localStorage, remoteConfig, analytics);
  }
}
