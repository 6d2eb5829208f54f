/*
 * Sets the analytics field of an OnBoardingExperienceStoriesFragment. create and the constructor
 * keep one provider, and injectMembers asks it for a value each time and passes it to
 * injectAnalytics.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingExperienceStoriesFragment_MembersInjector implements MembersInjector<OnBoardingExperienceStoriesFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingExperienceStoriesFragment_MembersInjector(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingExperienceStoriesFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingExperienceStoriesFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingExperienceStoriesFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingExperienceStoriesFragment instance,
      SwissKnifeAnalytics analytics) {
    // Callers that already hold an analytics value can use this setter directly; it overwrites the
    // field without checks.
    instance.analytics = analytics;
  }
}
