package com.valdarix.fling.feature.fervor_onboarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnlockPowerFragment_MembersInjector implements MembersInjector<UnlockPowerFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public UnlockPowerFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<UnlockPowerFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new UnlockPowerFragment_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(UnlockPowerFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(UnlockPowerFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(UnlockPowerFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
