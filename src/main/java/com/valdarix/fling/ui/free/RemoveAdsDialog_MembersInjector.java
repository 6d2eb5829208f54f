/*
 * Sets the analytics, remote-config and local-storage fields of an existing RemoveAdsDialog from
 * three Dagger providers. It matches the buy-book dialog's injector, except that analytics arrives
 * as FlingAnalitycs rather than SwissKnifeAnalytics. injectMembers resolves each provider once per
 * call and passes the value through a static setter. The three fields are set only once
 * injectMembers has run.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveAdsDialog_MembersInjector implements MembersInjector<RemoveAdsDialog> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  public RemoveAdsDialog_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<RemoveAdsDialog> create(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    return new RemoveAdsDialog_MembersInjector(analyticsProvider, remoteConfigProvider, localStorageProvider);
  }

  @Override
  public void injectMembers(RemoveAdsDialog instance) {
    // Order is analytics, remote config, then local storage. If one provider's get() throws, the
    // fields after it stay unset, while the earlier ones keep their new values.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
  }

  /**
   * Writes the field directly with no null check, so passing null clears it. A second injection
   * overwrites the value from the first.
   */
  public static void injectAnalytics(RemoveAdsDialog instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RemoveAdsDialog instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLocalStorage(RemoveAdsDialog instance, AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }
}
