/*
 * Injects the analytics, remote config and local storage fields into an existing
 * RemoveAdsBottomSheet. The stored providers are read once per injectMembers call, in that order,
 * and each value is passed to a static setter that writes the matching field. The setters can also
 * be called directly with values already resolved.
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
public final class RemoveAdsBottomSheet_MembersInjector implements MembersInjector<RemoveAdsBottomSheet> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  // Like the other providers, this one is resolved lazily inside injectMembers.
  private final Provider<AppLocalStorage> localStorageProvider;

  public RemoveAdsBottomSheet_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<RemoveAdsBottomSheet> create(
      Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    return new RemoveAdsBottomSheet_MembersInjector(analyticsProvider, remoteConfigProvider, localStorageProvider);
  }

  // Reinjecting the same sheet queries all three providers again and overwrites the fields. A
  // provider that throws stops the later assignments.
  @Override
  public void injectMembers(RemoveAdsBottomSheet instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
  }

  public static void injectAnalytics(RemoveAdsBottomSheet instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RemoveAdsBottomSheet instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  // The reference is stored as given. No copy is made and no null check is done.
  public static void injectLocalStorage(RemoveAdsBottomSheet instance,
      AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }
}
