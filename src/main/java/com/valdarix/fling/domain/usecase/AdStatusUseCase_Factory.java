/*
 * Builds AdStatusUseCase objects for dependency injection. It holds one provider per constructor
 * dependency. Each get() pulls the ads manager and the network manager from those providers and
 * passes both to newInstance, which calls the constructor.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdStatusUseCase_Factory implements Factory<AdStatusUseCase> {
  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public AdStatusUseCase_Factory(Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public AdStatusUseCase get() {
    // Both providers are asked on every call, in constructor order, so each call yields a new use
    // case; whether its dependencies are shared depends on how the providers are bound.
    return newInstance(adsManagerProvider.get(), networkManagerProvider.get());
  }

  public static AdStatusUseCase_Factory create(
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new AdStatusUseCase_Factory(adsManagerProvider, networkManagerProvider);
  }

  public static AdStatusUseCase newInstance(FlingPaywallAdsManager adsManager,
      NetworkManager networkManager) {
    return new AdStatusUseCase(adsManager, networkManager);
  }
}
