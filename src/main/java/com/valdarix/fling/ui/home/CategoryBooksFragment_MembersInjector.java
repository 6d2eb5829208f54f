/*
 * Injects four collaborators into an existing CategoryBooksFragment by field assignment:
 * analytics, time balance manager, local storage and remote config. injectMembers takes one value
 * from each stored Provider and hands it to a static setter, and those setters can also be called
 * alone to fill a single field.
 */
package com.valdarix.fling.ui.home;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryBooksFragment_MembersInjector implements MembersInjector<CategoryBooksFragment> {
  // One provider per injected field. They are read only when injectMembers runs, not when the
  // injector is built.
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public CategoryBooksFragment_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<CategoryBooksFragment> create(
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new CategoryBooksFragment_MembersInjector(analyticsProvider, timeBalanceManagerProvider, appLocalStorageProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(CategoryBooksFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(CategoryBooksFragment instance, FlingAnalitycs analytics) {
    // Direct assignment needs the fragment field to be visible from this package, so it cannot be
    // private.
    instance.analytics = analytics;
  }

  public static void injectTimeBalanceManager(CategoryBooksFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectAppLocalStorage(CategoryBooksFragment instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectRemoteConfig(CategoryBooksFragment instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
