/*
 * Fills the analytics, local storage and remote config fields of a LibraryBooksCollectionFragment.
 * The three providers are given through the constructor or create. On each injectMembers call,
 * every provider is asked for a value, which is then written straight into the fragment. The
 * static inject methods set one field at a time without needing a provider, and they rely on those
 * fields being visible from this package.
 */
package com.valdarix.fling.feature.library.books.details;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryBooksCollectionFragment_MembersInjector implements MembersInjector<LibraryBooksCollectionFragment> {
  /**
   * Stored as providers, so values are looked up when injection runs, not when this injector is
   * built.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public LibraryBooksCollectionFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<LibraryBooksCollectionFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new LibraryBooksCollectionFragment_MembersInjector(analyticsProvider, appLocalStorageProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(LibraryBooksCollectionFragment instance) {
    // Fields are set in the order analytics, local storage, remote config; one get per provider on
    // every call.
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(LibraryBooksCollectionFragment instance,
      SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(LibraryBooksCollectionFragment instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectRemoteConfig(LibraryBooksCollectionFragment instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
