/*
 * Sets the analytics field of an OnBoardingSpicyFragment. injectMembers reads the stored provider
 * on each call and passes the result to the static injectAnalytics, which other code may call
 * directly.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingSpicyFragment_MembersInjector implements MembersInjector<OnBoardingSpicyFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingSpicyFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingSpicyFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingSpicyFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingSpicyFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingSpicyFragment instance,
      SwissKnifeAnalytics analytics) {
    // Direct assignment with no checks, so a null value is stored as given.
    instance.analytics = analytics;
  }
}
