/*
 * Fills six fields of an existing HomeFragment: analytics, remote config, time balance manager,
 * gift manager, profiler and local storage. The injector holds one Provider per field.
 * injectMembers resolves them in turn and hands each value to a static method that assigns it, and
 * those static methods can be used alone to set a single field.
 */
package com.valdarix.fling.ui.home;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.feature.gifts.GiftManager;
import com.valdarix.fling.utils.CheckPointProfiler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  // Held as providers, so values are fetched at injection time, not when the injector is built;
  // each injectMembers call asks every provider again.
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<CheckPointProfiler> profilerProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public HomeFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<GiftManager> giftManagerProvider, Provider<CheckPointProfiler> profilerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.profilerProvider = profilerProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  // Same as calling the constructor; the six providers must be passed in the order in which the
  // fields are later set.
  public static MembersInjector<HomeFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<GiftManager> giftManagerProvider, Provider<CheckPointProfiler> profilerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    return new HomeFragment_MembersInjector(analyticsProvider, remoteConfigProvider, timeBalanceManagerProvider, giftManagerProvider, profilerProvider, appLocalStorageProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Assignments run in the listed order, from analytics to local storage; a provider that throws
    // leaves the later fields unset on the fragment.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    injectProfiler(instance, profilerProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
  }

  public static void injectAnalytics(HomeFragment instance, SwissKnifeAnalytics analytics) {
    // Each setter writes the field directly, so the matching HomeFragment fields must not be
    // private.
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(HomeFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTimeBalanceManager(HomeFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectGiftManager(HomeFragment instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectProfiler(HomeFragment instance, CheckPointProfiler profiler) {
    instance.profiler = profiler;
  }

  public static void injectAppLocalStorage(HomeFragment instance,
      AppLocalStorage appLocalStorage) {
    // Last field set; once this runs, all six fields hold the values resolved for this injection.
    instance.appLocalStorage = appLocalStorage;
  }
}
