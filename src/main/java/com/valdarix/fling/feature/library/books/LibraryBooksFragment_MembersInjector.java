/*
 * Fills the three dependency fields of a LibraryBooksFragment. Each field has its own provider,
 * and injectMembers takes one value from each provider and writes it straight into the matching
 * fragment field. The static inject methods each set a single field and can be called on their
 * own, for example to put test doubles into a fragment. The fragment fields are assigned directly,
 * so they must be visible from this package.
 */
package com.valdarix.fling.feature.library.books;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryBooksFragment_MembersInjector implements MembersInjector<LibraryBooksFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call gets whatever the provider
   * returns at that moment.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public LibraryBooksFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<LibraryBooksFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new LibraryBooksFragment_MembersInjector(analyticsProvider, appLocalStorageProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(LibraryBooksFragment instance) {
    // Each provider is asked once per call, in the order analytics, local storage, remote config;
    // whether repeated calls share one object depends on how the provider is scoped.
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(LibraryBooksFragment instance,
      SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(LibraryBooksFragment instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectRemoteConfig(LibraryBooksFragment instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
