/*
 * Sets the remoteConfig field of an already built PurplePaywallDialog through Dagger member
 * injection. injectMembers takes one value from the provider on each call and passes it to
 * injectRemoteConfig.
 */
package com.valdarix.fling.feature.blackfriday.ui;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurplePaywallDialog_MembersInjector implements MembersInjector<PurplePaywallDialog> {
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public PurplePaywallDialog_MembersInjector(Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<PurplePaywallDialog> create(
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new PurplePaywallDialog_MembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(PurplePaywallDialog instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Assigns the field directly, replacing any earlier value, so the field must be reachable from
   * this package.
   */
  public static void injectRemoteConfig(PurplePaywallDialog instance,
      FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
