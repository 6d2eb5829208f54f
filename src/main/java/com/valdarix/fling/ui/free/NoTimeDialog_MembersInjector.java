/*
 * Injects one field, analytics, into an existing NoTimeDialog. injectMembers asks the stored
 * provider once per call and assigns the result through the static setter.
 */
package com.valdarix.fling.ui.free;

import com.valdarix.fling.analytics.FlingAnalitycs;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoTimeDialog_MembersInjector implements MembersInjector<NoTimeDialog> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  public NoTimeDialog_MembersInjector(Provider<FlingAnalitycs> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NoTimeDialog> create(Provider<FlingAnalitycs> analyticsProvider) {
    return new NoTimeDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(NoTimeDialog instance) {
    // Provider is asked again on each injection, so a reinjected dialog receives a new lookup and
    // its field is overwritten.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(NoTimeDialog instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }
}
