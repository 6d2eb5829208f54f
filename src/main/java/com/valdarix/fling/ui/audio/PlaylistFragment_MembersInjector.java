/*
 * Dagger members injector for PlaylistFragment: the constructor keeps four providers, and
 * injectMembers fetches one instance from each and assigns it to the fragment's field in the order
 * analytics, local storage, audio manager, ads manager. Each static inject method sets one field
 * without using any provider, and the fields it writes must be visible in this package.
 */
package com.valdarix.fling.ui.audio;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<AudioPlayerManager> audioManagerProvider;

  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public PlaylistFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> localStorageProvider, Provider<AudioPlayerManager> audioManagerProvider, Provider<FlingPaywallAdsManager> adsManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.localStorageProvider = localStorageProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  /**
   * Static factory that passes its providers to the constructor unchanged.
   */
  public static MembersInjector<PlaylistFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AppLocalStorage> localStorageProvider, Provider<AudioPlayerManager> audioManagerProvider, Provider<FlingPaywallAdsManager> adsManagerProvider) {
    return new PlaylistFragment_MembersInjector(analyticsProvider, localStorageProvider, audioManagerProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // A new get() per call means that injecting the same fragment twice fetches every dependency
    // again.
    injectAnalytics(instance, analyticsProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value.
   */
  public static void injectAnalytics(PlaylistFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLocalStorage(PlaylistFragment instance, AppLocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectAudioManager(PlaylistFragment instance, AudioPlayerManager audioManager) {
    instance.audioManager = audioManager;
  }

  public static void injectAdsManager(PlaylistFragment instance, FlingPaywallAdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
