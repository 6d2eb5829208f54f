/*
 * Fills three fields of an existing RevenueCatPaywallDialog (analytics, local storage and remote
 * config) from providers held by the injector. injectMembers takes one value from each provider
 * and writes it through the static inject methods. Those methods can also be called on their own
 * to set a single field, for example with a test double.
 */
package com.valdarix.fling.feature.revenuecat_paywall;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RevenueCatPaywallDialog_MembersInjector implements MembersInjector<RevenueCatPaywallDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public RevenueCatPaywallDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RevenueCatPaywallDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new RevenueCatPaywallDialog_MembersInjector(analyticsProvider, appLocalStorageProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RevenueCatPaywallDialog instance) {
    // Fields are written in a fixed order, analytics first. If a provider throws, the fields after
    // it stay unset, while the earlier ones keep their new values.
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(RevenueCatPaywallDialog instance,
      SwissKnifeAnalytics analytics) {
    // Writes the field directly, so the dialog's field must be accessible from this package and
    // cannot be private.
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(RevenueCatPaywallDialog instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectRemoteConfig(RevenueCatPaywallDialog instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
