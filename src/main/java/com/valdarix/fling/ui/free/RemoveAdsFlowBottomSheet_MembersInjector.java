/*
 * Sets the analytics and remote-config fields of an existing RemoveAdsFlowBottomSheet from two
 * Dagger providers. Unlike the dialog injectors, it supplies no local storage. injectMembers
 * resolves both providers on each call and assigns their values through static setters. Until
 * injectMembers has run, the bottom sheet's fields hold nothing from here.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveAdsFlowBottomSheet_MembersInjector implements MembersInjector<RemoveAdsFlowBottomSheet> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public RemoveAdsFlowBottomSheet_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RemoveAdsFlowBottomSheet> create(
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new RemoveAdsFlowBottomSheet_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RemoveAdsFlowBottomSheet instance) {
    // Analytics is assigned before remote config. If the analytics provider throws, the
    // remote-config field is left untouched.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(RemoveAdsFlowBottomSheet instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RemoveAdsFlowBottomSheet instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
