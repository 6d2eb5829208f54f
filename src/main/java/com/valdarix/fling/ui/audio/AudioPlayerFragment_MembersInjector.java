/*
 * Fills the injected fields of an AudioPlayerFragment after the fragment exists. injectMembers
 * asks each of the six providers for an instance and stores it through a static inject method, one
 * field per dependency. The providers stay unresolved until injectMembers runs, so each call takes
 * fresh lookups from them. The static inject methods also let a caller that already holds a
 * dependency set that one field alone. Because they assign fields directly, each target field on
 * the fragment must be visible from this package.
 */
package com.valdarix.fling.ui.audio;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor;
import com.valdarix.fling.feature.gifts.GiftManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds no state apart from the six final provider references, so one injector can fill any number
 * of fragments.
 */
public final class AudioPlayerFragment_MembersInjector implements MembersInjector<AudioPlayerFragment> {
  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AdLoadMonitor> adLoadMonitorProvider;

  /**
   * Stores the providers without calling them. A null provider fails only when injectMembers
   * reaches it.
   */
  public AudioPlayerFragment_MembersInjector(Provider<GiftManager> giftManagerProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<FlingRemoteConfig> remoteConfigProvider, Provider<AppLocalStorage> localStorageProvider, Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AdLoadMonitor> adLoadMonitorProvider) {
    this.giftManagerProvider = giftManagerProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
    this.analyticsProvider = analyticsProvider;
    this.adLoadMonitorProvider = adLoadMonitorProvider;
  }

  public static MembersInjector<AudioPlayerFragment> create(Provider<GiftManager> giftManagerProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<FlingRemoteConfig> remoteConfigProvider, Provider<AppLocalStorage> localStorageProvider, Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AdLoadMonitor> adLoadMonitorProvider) {
    return new AudioPlayerFragment_MembersInjector(giftManagerProvider, timeBalanceManagerProvider, remoteConfigProvider, localStorageProvider, analyticsProvider, adLoadMonitorProvider);
  }

  /**
   * Runs the six injections in a fixed order, from the gift manager to the ad load monitor. If a
   * provider throws, the fields after it stay unset and the earlier ones remain assigned.
   */
  @Override
  public void injectMembers(AudioPlayerFragment instance) {
    injectGiftManager(instance, giftManagerProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAdLoadMonitor(instance, adLoadMonitorProvider.get());
  }

  /**
   * This is a plain field write with no null check, and calling it again replaces the value.
   */
  public static void injectGiftManager(AudioPlayerFragment instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectTimeBalanceManager(AudioPlayerFragment instance, FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectRemoteConfig(AudioPlayerFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLocalStorage(AudioPlayerFragment instance, AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectAnalytics(AudioPlayerFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAdLoadMonitor(AudioPlayerFragment instance, AdLoadMonitor adLoadMonitor) {
    instance.adLoadMonitor = adLoadMonitor;
  }
}
