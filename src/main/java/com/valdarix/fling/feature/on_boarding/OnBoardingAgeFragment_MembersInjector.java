/*
 * Sets the analytics field of an OnBoardingAgeFragment from a single stored provider, which
 * injectMembers reads again on each call before delegating to injectAnalytics.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingAgeFragment_MembersInjector implements MembersInjector<OnBoardingAgeFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingAgeFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingAgeFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingAgeFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingAgeFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingAgeFragment instance,
      SwissKnifeAnalytics analytics) {
    // A direct assignment with no checks, so a null argument leaves the field null.
    instance.analytics = analytics;
  }
}
