/*
 * Sets the analytics, remote config and local storage fields of an OfflineModeForAdsBottomSheet
 * that has already been constructed. The providers come in through create or the constructor and
 * are stored unchanged. Each injectMembers call resolves them once, in the order analytics, remote
 * config, local storage, and writes each value through its static setter.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineModeForAdsBottomSheet_MembersInjector implements MembersInjector<OfflineModeForAdsBottomSheet> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  // Like the other two providers, this one is read only inside injectMembers, never at
  // construction.
  private final Provider<AppLocalStorage> localStorageProvider;

  public OfflineModeForAdsBottomSheet_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<OfflineModeForAdsBottomSheet> create(
      Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    return new OfflineModeForAdsBottomSheet_MembersInjector(analyticsProvider, remoteConfigProvider, localStorageProvider);
  }

  // A provider that throws leaves the fields after it unset, for example local storage when remote
  // config fails.
  @Override
  public void injectMembers(OfflineModeForAdsBottomSheet instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
  }

  public static void injectAnalytics(OfflineModeForAdsBottomSheet instance,
      FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(OfflineModeForAdsBottomSheet instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  // Writes the sheet's localStorage field directly. That field must therefore be non-private and
  // in this package's reach.
  public static void injectLocalStorage(OfflineModeForAdsBottomSheet instance,
      AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }
}
