/*
 * Fills the analytics and remoteConfig fields of an already constructed
 * RecommendationBookNotFeetDialog from two Dagger providers. injectMembers asks each provider once
 * per call, analytics first, then hands the values to the static setters, which are public so a
 * caller can set either field directly.
 */
package com.valdarix.fling.ui.splash;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendationBookNotFeetDialog_MembersInjector implements MembersInjector<RecommendationBookNotFeetDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public RecommendationBookNotFeetDialog_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RecommendationBookNotFeetDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new RecommendationBookNotFeetDialog_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RecommendationBookNotFeetDialog instance) {
    // Providers are asked again on every call, so whether two dialogs share one analytics object
    // depends on the provider's scoping.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(RecommendationBookNotFeetDialog instance,
      SwissKnifeAnalytics analytics) {
    // Plain field assignment: the dialog's field must be visible from this package, and a null
    // value is stored as is.
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RecommendationBookNotFeetDialog instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
