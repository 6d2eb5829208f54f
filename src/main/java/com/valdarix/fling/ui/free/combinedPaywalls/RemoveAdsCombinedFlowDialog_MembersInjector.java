/*
 * Sets the analytics and remoteConfig fields of a RemoveAdsCombinedFlowDialog. The constructor
 * keeps two providers, and injectMembers asks each for one value per call and writes them in
 * order: analytics first, then remote config. The two static methods each do one direct field
 * assignment, for callers that already hold the values.
 */
package com.valdarix.fling.ui.free.combinedPaywalls;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveAdsCombinedFlowDialog_MembersInjector implements MembersInjector<RemoveAdsCombinedFlowDialog> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public RemoveAdsCombinedFlowDialog_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RemoveAdsCombinedFlowDialog> create(
      Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new RemoveAdsCombinedFlowDialog_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RemoveAdsCombinedFlowDialog instance) {
    // Analytics is written before remoteConfigProvider.get() runs, so a failure in that provider
    // leaves the dialog with analytics set and remoteConfig untouched.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(RemoveAdsCombinedFlowDialog instance,
      FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RemoveAdsCombinedFlowDialog instance,
      FlingRemoteConfig remoteConfig) {
    // A direct assignment that overwrites any earlier value and passes null through unchanged.
    instance.remoteConfig = remoteConfig;
  }
}
