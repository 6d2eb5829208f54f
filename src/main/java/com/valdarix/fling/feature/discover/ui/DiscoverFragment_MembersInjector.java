/*
 * Fills the four dependency fields of a DiscoverFragment after the fragment already exists. The
 * injector holds one provider per field, and injectMembers pulls a value from each provider and
 * assigns it straight into the matching field. Callers build the injector through create or the
 * constructor, then call injectMembers once per fragment. The static inject methods let other code
 * set a single field directly, without going through a provider.
 */
package com.valdarix.fling.feature.discover.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  /**
   * Providers are stored and never read in the constructor, so building the injector triggers none
   * of the dependencies.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  public DiscoverFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
  }

  public static MembersInjector<DiscoverFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider) {
    return new DiscoverFragment_MembersInjector(analyticsProvider, appLocalStorageProvider, remoteConfigProvider, timeBalanceManagerProvider);
  }

  /**
   * Every call asks each provider for get() again, so whether fragments share objects depends on
   * each provider's scoping. Fields are set in a fixed order (analytics, storage, remote config,
   * time balance), and a provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(DiscoverFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
  }

  /**
   * Writes the fragment's field directly, so that field must be visible from this package. A null
   * argument is stored as is, since nothing checks it.
   */
  public static void injectAnalytics(DiscoverFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(DiscoverFragment instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectRemoteConfig(DiscoverFragment instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTimeBalanceManager(DiscoverFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }
}
