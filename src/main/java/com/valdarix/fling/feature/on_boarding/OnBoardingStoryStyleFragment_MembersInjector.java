/*
 * Sets the analytics field of an OnBoardingStoryStyleFragment. The injector keeps one provider
 * from construction, and each injectMembers call reads it once and delegates to injectAnalytics.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingStoryStyleFragment_MembersInjector implements MembersInjector<OnBoardingStoryStyleFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingStoryStyleFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingStoryStyleFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingStoryStyleFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingStoryStyleFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingStoryStyleFragment instance,
      SwissKnifeAnalytics analytics) {
    // Overwrites any existing value without checks; the field must be reachable from this package
    // for the assignment to compile.
    instance.analytics = analytics;
  }
}
