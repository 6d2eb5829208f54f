/*
 * Builds AdsPlusManager for Dagger by calling its constructor directly, with no module method in
 * between. The four providers are stored at construction. Each get() resolves them in declaration
 * order (local storage, ads-plus flow use case, remote config, analytics) and passes the results
 * to newInstance, which can also be called with instances already in hand.
 */
package com.valdarix.fling.domain.manager;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsPlusManager_Factory implements Factory<AdsPlusManager> {
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public AdsPlusManager_Factory(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.localStorageProvider = localStorageProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdsPlusManager get() {
    // Java evaluates these arguments left to right. If one provider throws, the later ones are
    // never asked and no AdsPlusManager is made.
    return newInstance(
        localStorageProvider.get(),
        adsPlusFlowUseCaseProvider.get(),
        remoteConfigProvider.get(),
        analyticsProvider.get());
  }

  public static AdsPlusManager_Factory create(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new AdsPlusManager_Factory(
        localStorageProvider, adsPlusFlowUseCaseProvider, remoteConfigProvider, analyticsProvider);
  }

  /**
   * Unlike the module-backed factories, there is no null check here, because the result comes
   * straight from a constructor call.
   */
  public static AdsPlusManager newInstance(
      AppLocalStorage localStorage,
      AdsPlusFlowUseCase adsPlusFlowUseCase,
      FlingRemoteConfig remoteConfig,
      SwissKnifeAnalytics analytics) {
    return new AdsPlusManager(localStorage, adsPlusFlowUseCase, remoteConfig, analytics);
  }
}
