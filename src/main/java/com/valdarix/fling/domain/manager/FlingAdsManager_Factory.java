/*
 * Builds FlingAdsManager for Dagger by calling its constructor with six dependencies: a Context,
 * two analytics objects, the InternalAdUseCase, local storage and remote config. The providers are
 * only stored until get(). get() resolves them left to right and passes the results to
 * newInstance, which is static so it can also be used with instances already in hand.
 */
package com.valdarix.fling.domain.manager;

import android.content.Context;

import com.valdarix.fling.ads.InternalAdUseCase;
import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.analytics.MarketingActivationAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no FlingAdsManager between calls, so each get() constructs a new one from whatever the
 * providers return.
 */
public final class FlingAdsManager_Factory implements Factory<FlingAdsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  /**
   * InternalAdUseCase is produced elsewhere in this document from FlavorAppDep, with a null result
   * rejected there. Which factory actually backs this provider is decided by the Dagger component.
   */
  private final Provider<InternalAdUseCase> internalAdUseCaseProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public FlingAdsManager_Factory(
      Provider<Context> contextProvider,
      Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider,
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<InternalAdUseCase> internalAdUseCaseProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.marketingActivationAnalyticsProvider = marketingActivationAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.internalAdUseCaseProvider = internalAdUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public FlingAdsManager get() {
    return newInstance(
        contextProvider.get(),
        marketingActivationAnalyticsProvider.get(),
        analyticsProvider.get(),
        internalAdUseCaseProvider.get(),
        localStorageProvider.get(),
        remoteConfigProvider.get());
  }

  public static FlingAdsManager_Factory create(
      Provider<Context> contextProvider,
      Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider,
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<InternalAdUseCase> internalAdUseCaseProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    // create() and the constructor take the same six providers in the same order. Changing one
    // list means changing both, plus get() and newInstance.
    return new FlingAdsManager_Factory(contextProvider, marketingActivationAnalyticsProvider, analyticsProvider, internalAdUseCaseProvider, localStorageProvider, remoteConfigProvider);
  }

  public static FlingAdsManager newInstance(
      Context context,
      MarketingActivationAnalytics marketingActivationAnalytics,
      FlingAnalitycs analitycs,
      InternalAdUseCase internalAdUseCase,
      AppLocalStorage localStorage,
      FlingRemoteConfig remoteConfig) {
    // Argument order must match FlingAdsManager's constructor. No null check is made here, unlike
    // the module-backed factories.
    return new FlingAdsManager(context, marketingActivationAnalytics, analitycs, internalAdUseCase, localStorage, remoteConfig);
  }
}
