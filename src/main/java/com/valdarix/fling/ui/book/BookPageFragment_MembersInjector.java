/*
 * Fills the seven injected fields of BookPageFragment. The constructor, or create, keeps one
 * Provider per dependency. injectMembers takes a value from each provider in turn and writes it
 * through the matching static method; each static method can also set its single field on its own.
 * Each provider is asked once per injectMembers call. Whether that returns a shared or a new
 * object depends on how the dependency is bound, not on this class.
 */
package com.valdarix.fling.ui.book;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookPageFragment_MembersInjector implements MembersInjector<BookPageFragment> {
  /**
   * Providers are stored instead of values, so nothing is fetched until injectMembers runs for a
   * fragment.
   */
  private final Provider<AdLoadMonitor> adLoadMonitorProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<AudioPlayerManager> audioManagerProvider;

  /**
   * Keeps the providers in the same order that create takes them; each one feeds only its own
   * field.
   */
  public BookPageFragment_MembersInjector(Provider<AdLoadMonitor> adLoadMonitorProvider, Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> appLocalStorageProvider, Provider<FlingRemoteConfig> remoteConfigProvider, Provider<FlingPaywallAdsManager> adsManagerProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<AudioPlayerManager> audioManagerProvider) {
    this.adLoadMonitorProvider = adLoadMonitorProvider;
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  /**
   * Static factory with the same parameters as the constructor, returning the injector as a
   * MembersInjector.
   */
  public static MembersInjector<BookPageFragment> create(Provider<AdLoadMonitor> adLoadMonitorProvider, Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> appLocalStorageProvider, Provider<FlingRemoteConfig> remoteConfigProvider, Provider<FlingPaywallAdsManager> adsManagerProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<AudioPlayerManager> audioManagerProvider) {
    return new BookPageFragment_MembersInjector(adLoadMonitorProvider, analyticsProvider, appLocalStorageProvider, remoteConfigProvider, adsManagerProvider, timeBalanceManagerProvider, audioManagerProvider);
  }

  @Override
  public void injectMembers(BookPageFragment instance) {
    // Fields are written in the order the dependencies are declared. No field depends on another
    // being set first, because each inject method only assigns.
    injectAdLoadMonitor(instance, adLoadMonitorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
  }

  /**
   * Each static inject method assigns the field directly, with no check on the value. The field
   * therefore has to be reachable from this package.
   */
  public static void injectAdLoadMonitor(BookPageFragment instance, AdLoadMonitor adLoadMonitor) {
    instance.adLoadMonitor = adLoadMonitor;
  }

  public static void injectAnalytics(BookPageFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(BookPageFragment instance, AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectRemoteConfig(BookPageFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAdsManager(BookPageFragment instance, FlingPaywallAdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectTimeBalanceManager(BookPageFragment instance, FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectAudioManager(BookPageFragment instance, AudioPlayerManager audioManager) {
    // Replaces any audio manager already set on the instance; calling injectMembers twice simply
    // overwrites all seven fields.
    instance.audioManager = audioManager;
  }
}
