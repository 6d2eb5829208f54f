/*
 * Sets the analytics field of an AuthRequiredDialog from a stored Dagger provider. injectMembers
 * takes a fresh value from the provider on each call and passes it to the static injectAnalytics,
 * which also works with an analytics object already in hand.
 */
package com.valdarix.fling.feature.auth;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthRequiredDialog_MembersInjector implements MembersInjector<AuthRequiredDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public AuthRequiredDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AuthRequiredDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new AuthRequiredDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AuthRequiredDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(AuthRequiredDialog instance, SwissKnifeAnalytics analytics) {
    // A direct field write, so analytics must stay non-private and reachable from this package.
    instance.analytics = analytics;
  }
}
