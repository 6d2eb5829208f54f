/*
 * Creates DiscountUseCase objects from providers of the wheel prize discount manager, local app
 * storage and remote config. Each get() resolves the three providers in that order and forwards
 * the results to newInstance, which calls the constructor. create is a static wrapper for building
 * the factory.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscountUseCase_Factory implements Factory<DiscountUseCase> {
  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public DiscountUseCase_Factory(
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public DiscountUseCase get() {
    // Resolved fresh on every call, so the factory itself never caches a DiscountUseCase; any
    // reuse comes from how the providers are bound.
    return newInstance(wheelPrizeDiscountManagerProvider.get(), localStorageProvider.get(), remoteConfigProvider.get());
  }

  public static DiscountUseCase_Factory create(
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new DiscountUseCase_Factory(wheelPrizeDiscountManagerProvider, localStorageProvider, remoteConfigProvider);
  }

  /**
   * Parameters follow the DiscountUseCase constructor order and are passed through unchanged.
   */
  public static DiscountUseCase newInstance(WheelPrizeDiscountManager wheelPrizeDiscountManager,
      AppLocalStorage localStorage, FlingRemoteConfig remoteConfig) {
    return new DiscountUseCase(wheelPrizeDiscountManager, localStorage, remoteConfig);
  }
}
