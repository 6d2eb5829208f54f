/*
 * Fills the analytics field of a CombinedPaywallWithDiscount from a stored provider. injectMembers
 * fetches one value per call and passes it to the static injectAnalytics, which callers that
 * already hold a FlingAnalitycs can use without a provider.
 */
package com.valdarix.fling.ui.free.combinedPaywalls;

import com.valdarix.fling.analytics.FlingAnalitycs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CombinedPaywallWithDiscount_MembersInjector implements MembersInjector<CombinedPaywallWithDiscount> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  public CombinedPaywallWithDiscount_MembersInjector(Provider<FlingAnalitycs> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CombinedPaywallWithDiscount> create(
      Provider<FlingAnalitycs> analyticsProvider) {
    return new CombinedPaywallWithDiscount_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(CombinedPaywallWithDiscount instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(CombinedPaywallWithDiscount instance,
      FlingAnalitycs analytics) {
    // This is a plain field write, so the field must be reachable from this package. Any earlier
    // value is overwritten, and a null argument is stored unchanged.
    instance.analytics = analytics;
  }
}
