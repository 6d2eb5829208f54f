/*
 * Dagger members injector for OnBoardingFreeFragment. It holds providers for the analytics and
 * remote config objects, and injectMembers asks each provider for a value and writes it into the
 * matching field, analytics first and remote config second.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnBoardingFreeFragment_MembersInjector implements MembersInjector<OnBoardingFreeFragment> {
  private final Provider<FlingAnalitycs> analyticsProvider;
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public OnBoardingFreeFragment_MembersInjector(Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<OnBoardingFreeFragment> create(Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new OnBoardingFreeFragment_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  /**
   * Each call asks both providers again, so what the fields receive depends on how those providers
   * are bound; the static setters below let callers assign one field without a full injection.
   */
  @Override
  public void injectMembers(OnBoardingFreeFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(OnBoardingFreeFragment instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(OnBoardingFreeFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
