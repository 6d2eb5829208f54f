/*
 * Copies five dependencies into BuyBookBottomSheetDialog's fields. The constructor, or create,
 * stores one Provider per dependency. injectMembers asks each Provider for a value and passes it
 * to the matching static inject method, and each of those methods assigns a single field. The
 * static methods can also be called alone to set one field. Only the providers are kept between
 * calls, so every injectMembers call takes new values from them; whether those are fresh or shared
 * objects is up to the providers.
 */
package com.valdarix.fling.feature.buy_book;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Hand-written in the style of Dagger's generated members injector: fills BuyBookBottomSheetDialog's @Inject fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuyBookBottomSheetDialog_MembersInjector implements MembersInjector<BuyBookBottomSheetDialog> {
  // Providers are held rather than values, so no dependency is fetched until injectMembers runs.
  private final Provider<SwissKnifeAnalytics> analyticsProvider;
  private final Provider<AppLocalStorage> localStorageProvider;
  private final Provider<AdsPlusManager> adsPlusManagerProvider;
  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public BuyBookBottomSheetDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> localStorageProvider, Provider<AdsPlusManager> adsPlusManagerProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.localStorageProvider = localStorageProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  // Static factory with the same effect as the constructor, typed as the MembersInjector
  // interface.
  public static MembersInjector<BuyBookBottomSheetDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> localStorageProvider, Provider<AdsPlusManager> adsPlusManagerProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new BuyBookBottomSheetDialog_MembersInjector(analyticsProvider, localStorageProvider, adsPlusManagerProvider, timeBalanceManagerProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(BuyBookBottomSheetDialog instance) {
    // Fields are filled in this order: analytics, local storage, ads, time balance, remote config.
    // If one provider's get throws, the fields after it stay unset.
    injectAnalytics(instance, analyticsProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
    injectAdsPlusManager(instance, adsPlusManagerProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  // Assigns the field directly, so that field must be visible from this package, which means it
  // cannot be private.
  public static void injectAnalytics(BuyBookBottomSheetDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLocalStorage(BuyBookBottomSheetDialog instance, AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectAdsPlusManager(BuyBookBottomSheetDialog instance, AdsPlusManager adsPlusManager) {
    instance.adsPlusManager = adsPlusManager;
  }

  public static void injectTimeBalanceManager(BuyBookBottomSheetDialog instance, FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectRemoteConfig(BuyBookBottomSheetDialog instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
