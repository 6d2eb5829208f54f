/*
 * Dagger members injector for OnboardingRecommendFinalFragment. The analytics and remote config
 * providers are stored at construction, create is a static shortcut for the constructor, and
 * injectMembers fills both fields of a given instance, analytics first.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingRecommendFinalFragment_MembersInjector implements MembersInjector<OnboardingRecommendFinalFragment> {
  private final Provider<FlingAnalitycs> analyticsProvider;
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public OnboardingRecommendFinalFragment_MembersInjector(Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<OnboardingRecommendFinalFragment> create(Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new OnboardingRecommendFinalFragment_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  /**
   * Calls get() on each provider per injection and passes the results to the static setters, which
   * write the fields directly and can also be called on their own.
   */
  @Override
  public void injectMembers(OnboardingRecommendFinalFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(OnboardingRecommendFinalFragment instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(OnboardingRecommendFinalFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
