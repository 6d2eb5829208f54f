/*
 * Fills the analytics, remote-config and local-storage fields of an already built
 * RemoveAdsBuyBookDialog from three Dagger providers that are held since construction.
 * injectMembers pulls one value from each provider and hands it to a static setter. The dialog's
 * fields therefore hold these values only after injectMembers has run.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveAdsBuyBookDialog_MembersInjector implements MembersInjector<RemoveAdsBuyBookDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  public RemoveAdsBuyBookDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<RemoveAdsBuyBookDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    return new RemoveAdsBuyBookDialog_MembersInjector(analyticsProvider, remoteConfigProvider, localStorageProvider);
  }

  @Override
  public void injectMembers(RemoveAdsBuyBookDialog instance) {
    // Every call asks each provider afresh, in the order analytics, remote config, local storage.
    // Whether the same object comes back each time depends on how that provider is bound. If one
    // get() throws, the fields after it are left unset.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
  }

  /**
   * Static, so a caller can set this one field without an injector instance. It writes the field
   * directly with no null check, so the field must be visible from this package.
   */
  public static void injectAnalytics(RemoveAdsBuyBookDialog instance,
      SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RemoveAdsBuyBookDialog instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLocalStorage(RemoveAdsBuyBookDialog instance,
      AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }
}
