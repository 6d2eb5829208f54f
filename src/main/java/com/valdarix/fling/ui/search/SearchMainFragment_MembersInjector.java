package com.valdarix.fling.ui.search;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchMainFragment_MembersInjector implements MembersInjector<SearchMainFragment> {
  private final Provider<FlingRemoteConfig> remoteConfigProvider;
  private final Provider<SwissKnifeAnalytics> analyticsProvider;
  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public SearchMainFragment_MembersInjector(Provider<FlingRemoteConfig> remoteConfigProvider, Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> appLocalStorageProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  public static MembersInjector<SearchMainFragment> create(Provider<FlingRemoteConfig> remoteConfigProvider, Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> appLocalStorageProvider) {
    return new SearchMainFragment_MembersInjector(remoteConfigProvider, analyticsProvider, appLocalStorageProvider);
  }

  @Override
  public void injectMembers(SearchMainFragment instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
  }

  public static void injectRemoteConfig(SearchMainFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAnalytics(SearchMainFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(SearchMainFragment instance, AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }
}
