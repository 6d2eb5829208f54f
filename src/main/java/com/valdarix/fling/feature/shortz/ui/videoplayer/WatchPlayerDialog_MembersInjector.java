/*
 * Fills the remote config and analytics fields of a WatchPlayerDialog from two providers.
 * injectMembers asks each provider once per call, remote config first, and passes the values to
 * the static setters, which can also be called on their own with ready values.
 */
package com.valdarix.fling.feature.shortz.ui.videoplayer;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WatchPlayerDialog_MembersInjector implements MembersInjector<WatchPlayerDialog> {
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public WatchPlayerDialog_MembersInjector(Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WatchPlayerDialog> create(Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new WatchPlayerDialog_MembersInjector(remoteConfigProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WatchPlayerDialog instance) {
    // Each injection calls get() again, so whether dialogs share an instance depends on how the
    // provider is scoped.
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectRemoteConfig(WatchPlayerDialog instance, FlingRemoteConfig remoteConfig) {
    // The field is written directly, so it cannot be private in WatchPlayerDialog.
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAnalytics(WatchPlayerDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
