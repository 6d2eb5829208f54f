/*
 * Sets the analytics and remote-config fields of an existing RemoveAdsFlowDialog from two Dagger
 * providers, matching the bottom-sheet injector field for field. Each injectMembers call resolves
 * both providers and assigns the values through the static setters. Those setters can also be
 * called alone to set one field.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveAdsFlowDialog_MembersInjector implements MembersInjector<RemoveAdsFlowDialog> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public RemoveAdsFlowDialog_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RemoveAdsFlowDialog> create(
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new RemoveAdsFlowDialog_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RemoveAdsFlowDialog instance) {
    // Both providers are asked afresh on each call, analytics first. A throw from the analytics
    // provider leaves remote config unassigned.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(RemoveAdsFlowDialog instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  /**
   * Writes the field as given, with no null check. A later injection overwrites whatever an
   * earlier one set.
   */
  public static void injectRemoteConfig(RemoveAdsFlowDialog instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
