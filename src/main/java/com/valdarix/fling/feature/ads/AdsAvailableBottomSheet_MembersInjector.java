/*
 * Fills the analytics and adsPlusManager fields of an AdsAvailableBottomSheet that already exists,
 * using two Dagger providers. The constructor, or create, only stores the providers. injectMembers
 * asks each provider for a value at call time and passes it to the matching static setter,
 * analytics first and adsPlusManager second. The static setters can also be called alone with
 * instances already in hand.
 */
package com.valdarix.fling.feature.ads;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.AdsPlusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdsAvailableBottomSheet_MembersInjector implements MembersInjector<AdsAvailableBottomSheet> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  public AdsAvailableBottomSheet_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
  }

  public static MembersInjector<AdsAvailableBottomSheet> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider) {
    return new AdsAvailableBottomSheet_MembersInjector(analyticsProvider, adsPlusManagerProvider);
  }

  @Override
  public void injectMembers(AdsAvailableBottomSheet instance) {
    // Each call asks the providers again, so whether two sheets share one object depends on how
    // each provider is bound.
    injectAnalytics(instance, analyticsProvider.get());
    injectAdsPlusManager(instance, adsPlusManagerProvider.get());
  }

  public static void injectAnalytics(AdsAvailableBottomSheet instance,
      SwissKnifeAnalytics analytics) {
    // Writes the field directly, so analytics must not be private and must be reachable from this
    // package.
    instance.analytics = analytics;
  }

  public static void injectAdsPlusManager(AdsAvailableBottomSheet instance,
      AdsPlusManager adsPlusManager) {
    instance.adsPlusManager = adsPlusManager;
  }
}
