/*
 * Sets ten dependency fields on a TextBookFragment by pulling one value from each of ten
 * Providers. An injector is built through create or the constructor with the providers in a fixed
 * order. injectMembers then calls get on every provider and hands each value to a matching static
 * setter. Each setter assigns the fragment's field directly, so those fields must be visible to
 * this package. The setters can also be called alone to replace one field without touching the
 * others.
 */
package com.valdarix.fling.feature.text_books;

import com.valdarix.fling.analytics.MarketingActivationAnalytics;
import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase;
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor;
import com.valdarix.fling.feature.appreview.AppReviewManager;
import com.valdarix.fling.feature.gifts.GiftManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextBookFragment_MembersInjector implements MembersInjector<TextBookFragment> {
  /**
   * Providers are stored once and never replaced, and injectMembers calls get on them at every
   * injection, so whether two fragments share an object depends on how each binding is scoped.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<AppReviewManager> appReviewManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider;

  private final Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider;

  private final Provider<AdLoadMonitor> adLoadMonitorProvider;

  /**
   * Stores the providers as given with no null check; a null provider fails with a
   * NullPointerException only when injectMembers first calls get on it.
   */
  public TextBookFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AppReviewManager> appReviewManagerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider,
      Provider<AdLoadMonitor> adLoadMonitorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.appReviewManagerProvider = appReviewManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.marketingActivationAnalyticsProvider = marketingActivationAnalyticsProvider;
    this.canClickAdsButtonUseCaseProvider = canClickAdsButtonUseCaseProvider;
    this.adLoadMonitorProvider = adLoadMonitorProvider;
  }

  /**
   * Builds a fresh injector on each call by passing the ten providers straight to the constructor
   * in the same order.
   */
  public static MembersInjector<TextBookFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AppReviewManager> appReviewManagerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider,
      Provider<CanClickAdsButtonUseCase> canClickAdsButtonUseCaseProvider,
      Provider<AdLoadMonitor> adLoadMonitorProvider) {
    return new TextBookFragment_MembersInjector(analyticsProvider, remoteConfigProvider, timeBalanceManagerProvider, adsManagerProvider, appLocalStorageProvider, appReviewManagerProvider, giftManagerProvider, marketingActivationAnalyticsProvider, canClickAdsButtonUseCaseProvider, adLoadMonitorProvider);
  }

  /**
   * Runs the ten assignments in declaration order, analytics first and adLoadMonitor last. If a
   * provider's get throws partway, for example on the seventh, the gift manager, the first six
   * fields are already set, and the gift manager and the three after it keep their earlier values.
   * Values are passed on unchecked, so a null returned by a provider becomes a null field.
   */
  @Override
  public void injectMembers(TextBookFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectAppReviewManager(instance, appReviewManagerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    injectMarketingActivationAnalytics(instance, marketingActivationAnalyticsProvider.get());
    injectCanClickAdsButtonUseCase(instance, canClickAdsButtonUseCaseProvider.get());
    injectAdLoadMonitor(instance, adLoadMonitorProvider.get());
  }

  /**
   * Overwrites the field with whatever is passed, including null, so calling it after
   * injectMembers replaces the injected value.
   */
  public static void injectAnalytics(TextBookFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(TextBookFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTimeBalanceManager(TextBookFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectAdsManager(TextBookFragment instance, FlingPaywallAdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectAppLocalStorage(TextBookFragment instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectAppReviewManager(TextBookFragment instance,
      AppReviewManager appReviewManager) {
    instance.appReviewManager = appReviewManager;
  }

  public static void injectGiftManager(TextBookFragment instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectMarketingActivationAnalytics(TextBookFragment instance,
      MarketingActivationAnalytics marketingActivationAnalytics) {
    instance.marketingActivationAnalytics = marketingActivationAnalytics;
  }

  public static void injectCanClickAdsButtonUseCase(TextBookFragment instance,
      CanClickAdsButtonUseCase canClickAdsButtonUseCase) {
    instance.canClickAdsButtonUseCase = canClickAdsButtonUseCase;
  }

  /**
   * Last in the injection order, so when injectMembers returns normally the other nine fields were
   * assigned before this one.
   */
  public static void injectAdLoadMonitor(TextBookFragment instance, AdLoadMonitor adLoadMonitor) {
    instance.adLoadMonitor = adLoadMonitor;
  }
}
