/*
 * Fills the analytics field of an AuthWarningActionDialog. create wraps a provider, and
 * injectMembers asks that provider for a SwissKnifeAnalytics on each call, then hands it to
 * injectAnalytics.
 */
package com.valdarix.fling.feature.auth;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthWarningActionDialog_MembersInjector implements MembersInjector<AuthWarningActionDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public AuthWarningActionDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AuthWarningActionDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new AuthWarningActionDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AuthWarningActionDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Writes the field directly, so the dialog's analytics field must not be private.
   */
  public static void injectAnalytics(AuthWarningActionDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
