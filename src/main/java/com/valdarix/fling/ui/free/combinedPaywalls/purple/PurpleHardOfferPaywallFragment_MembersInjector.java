/*
 * Fills the remoteConfig field of a PurpleHardOfferPaywallFragment that already exists, using
 * Dagger's MembersInjector contract. The injector keeps one Provider and, on each injectMembers
 * call, asks it for a FlingRemoteConfig and writes that value into the fragment.
 */
package com.valdarix.fling.ui.free.combinedPaywalls.purple;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurpleHardOfferPaywallFragment_MembersInjector implements MembersInjector<PurpleHardOfferPaywallFragment> {
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public PurpleHardOfferPaywallFragment_MembersInjector(
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<PurpleHardOfferPaywallFragment> create(
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new PurpleHardOfferPaywallFragment_MembersInjector(remoteConfigProvider);
  }

  @Override
  public void injectMembers(PurpleHardOfferPaywallFragment instance) {
    // Provider.get() runs on every call, so the provider's scoping decides whether each fragment
    // gets a shared config or a new one.
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectRemoteConfig(PurpleHardOfferPaywallFragment instance,
      FlingRemoteConfig remoteConfig) {
    // The field is written directly, so remoteConfig must not be private on the fragment.
    instance.remoteConfig = remoteConfig;
  }
}
