/*
 * Sets the analytics field of an OnBoarding18plusFragment. The injector keeps one provider, and
 * injectMembers reads it on every call before delegating to the static injectAnalytics.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoarding18plusFragment_MembersInjector implements MembersInjector<OnBoarding18plusFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoarding18plusFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoarding18plusFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoarding18plusFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoarding18plusFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoarding18plusFragment instance,
      SwissKnifeAnalytics analytics) {
    // Assigns directly with no checks, so the field must be visible from this package and a null
    // value is stored as given.
    instance.analytics = analytics;
  }
}
