/*
 * Dagger members injector for MiniAudioPlayerFragment: the constructor stores four providers, and
 * injectMembers asks each one for an instance and writes it into the matching fragment field, in
 * the order analytics, time balance manager, remote config, audio manager. The static inject
 * methods each set one field without touching the providers, so they can fill a single field
 * directly. The fields are assigned directly, so they must be reachable from this package.
 */
package com.valdarix.fling.ui.audio;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MiniAudioPlayerFragment_MembersInjector implements MembersInjector<MiniAudioPlayerFragment> {
  /**
   * Providers are kept rather than instances; whether get() returns a fresh or a shared object
   * depends on the provider's binding.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AudioPlayerManager> audioManagerProvider;

  public MiniAudioPlayerFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<FlingRemoteConfig> remoteConfigProvider, Provider<AudioPlayerManager> audioManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  /**
   * Builds the same injector as the constructor, with the providers in the same order.
   */
  public static MembersInjector<MiniAudioPlayerFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<FlingRemoteConfig> remoteConfigProvider, Provider<AudioPlayerManager> audioManagerProvider) {
    return new MiniAudioPlayerFragment_MembersInjector(analyticsProvider, timeBalanceManagerProvider, remoteConfigProvider, audioManagerProvider);
  }

  @Override
  public void injectMembers(MiniAudioPlayerFragment instance) {
    // Each get() runs at injection time, so an instance is fetched again on every injectMembers
    // call.
    injectAnalytics(instance, analyticsProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
  }

  public static void injectAnalytics(MiniAudioPlayerFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTimeBalanceManager(MiniAudioPlayerFragment instance, FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectRemoteConfig(MiniAudioPlayerFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAudioManager(MiniAudioPlayerFragment instance, AudioPlayerManager audioManager) {
    instance.audioManager = audioManager;
  }
}
