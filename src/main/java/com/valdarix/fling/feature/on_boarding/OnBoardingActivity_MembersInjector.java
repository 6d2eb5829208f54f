/*
 * Fills five fields of an OnBoardingActivity: app storage, analytics, billing service, paywall ads
 * manager and remote config. The constructor and create store one provider per field.
 * injectMembers reads each provider and passes the value to the matching static inject method,
 * which assigns that single field. The static methods can also be called alone to set one field
 * from a value already in hand.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<AppLocalStorage> appStorageProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingBillingService> billingServiceProvider;

  private final Provider<FlingPaywallAdsManager> adsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  /**
   * Only stores the providers, so one injector can fill many activities, each with values fetched
   * when injectMembers runs.
   */
  public OnBoardingActivity_MembersInjector(Provider<AppLocalStorage> appStorageProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingBillingService> billingServiceProvider,
      Provider<FlingPaywallAdsManager> adsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.appStorageProvider = appStorageProvider;
    this.analyticsProvider = analyticsProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.adsProvider = adsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<AppLocalStorage> appStorageProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingBillingService> billingServiceProvider,
      Provider<FlingPaywallAdsManager> adsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new OnBoardingActivity_MembersInjector(appStorageProvider, analyticsProvider, billingServiceProvider, adsProvider, remoteConfigProvider);
  }

  /**
   * Fields are set in a fixed order: storage, analytics, billing, ads, then remote config. If a
   * provider throws, the fields before it are already set and the later ones keep their earlier
   * values.
   */
  @Override
  public void injectMembers(OnBoardingActivity instance) {
    injectAppStorage(instance, appStorageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBillingService(instance, billingServiceProvider.get());
    injectAds(instance, adsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAppStorage(OnBoardingActivity instance, AppLocalStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectAnalytics(OnBoardingActivity instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBillingService(OnBoardingActivity instance,
      FlingBillingService billingService) {
    instance.billingService = billingService;
  }

  /**
   * Stores the FlingPaywallAdsManager in the field named ads. Like the other setters, it does no
   * null check and overwrites any earlier value.
   */
  public static void injectAds(OnBoardingActivity instance, FlingPaywallAdsManager ads) {
    instance.ads = ads;
  }

  public static void injectRemoteConfig(OnBoardingActivity instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
