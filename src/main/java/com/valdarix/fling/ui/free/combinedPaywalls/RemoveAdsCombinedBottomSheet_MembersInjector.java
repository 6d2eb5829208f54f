/*
 * Fills the analytics and remoteConfig fields of a RemoveAdsCombinedBottomSheet from two stored
 * providers. injectMembers resolves and writes analytics before it asks for remote config, so if
 * the remote config provider throws, the analytics field is already set. Each static inject method
 * is a single assignment that can be used without providers.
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
public final class RemoveAdsCombinedBottomSheet_MembersInjector implements MembersInjector<RemoveAdsCombinedBottomSheet> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public RemoveAdsCombinedBottomSheet_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RemoveAdsCombinedBottomSheet> create(
      Provider<FlingAnalitycs> analyticsProvider, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new RemoveAdsCombinedBottomSheet_MembersInjector(analyticsProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RemoveAdsCombinedBottomSheet instance) {
    // Each call pulls new values from both providers, so injecting the same sheet twice replaces
    // both fields with whatever the providers return then.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectAnalytics(RemoveAdsCombinedBottomSheet instance,
      FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RemoveAdsCombinedBottomSheet instance,
      FlingRemoteConfig remoteConfig) {
    // Replaces any value already in the field, and a null argument is stored as is.
    instance.remoteConfig = remoteConfig;
  }
}
