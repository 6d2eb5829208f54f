/*
 * Fills in the analytics field of an existing SleepTimerDialog. injectMembers takes one value from
 * the provider per call and passes it to the static injectAnalytics. injectAnalytics assigns the
 * field directly and can also be called on its own when a value is already at hand.
 */
package com.valdarix.fling.ui.audio;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepTimerDialog_MembersInjector implements MembersInjector<SleepTimerDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public SleepTimerDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SleepTimerDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new SleepTimerDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SleepTimerDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SleepTimerDialog instance, SwissKnifeAnalytics analytics) {
    // Nothing is checked, and a later call overwrites any earlier value.
    instance.analytics = analytics;
  }
}
