/*
 * Sets the analytics field of an OnBoardingGenderFragment. The injector holds one provider and
 * reads it only when injectMembers runs, then hands the value to injectAnalytics.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingGenderFragment_MembersInjector implements MembersInjector<OnBoardingGenderFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingGenderFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingGenderFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingGenderFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingGenderFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingGenderFragment instance,
      SwissKnifeAnalytics analytics) {
    // The field is assigned as given, with no null check; a later injection replaces it.
    instance.analytics = analytics;
  }
}
