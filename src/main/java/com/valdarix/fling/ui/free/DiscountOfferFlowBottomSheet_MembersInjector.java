/*
 * Sets the two injectable fields, analytics and remote config, on a DiscountOfferFlowBottomSheet
 * that has already been constructed. create wraps the two providers. injectMembers then takes one
 * value from each provider and passes it to the matching static setter, analytics first and remote
 * config second.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscountOfferFlowBottomSheet_MembersInjector implements MembersInjector<DiscountOfferFlowBottomSheet> {
  // This provider is queried once for each injectMembers call, so every injected sheet receives
  // whatever the provider returns at that moment.
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public DiscountOfferFlowBottomSheet_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<DiscountOfferFlowBottomSheet> create(
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new DiscountOfferFlowBottomSheet_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(DiscountOfferFlowBottomSheet instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  // Assigns the field directly, so the sheet's analytics field cannot be private. Code that
  // already holds a value can call this without going through a provider.
  public static void injectAnalytics(DiscountOfferFlowBottomSheet instance,
      FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(DiscountOfferFlowBottomSheet instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
