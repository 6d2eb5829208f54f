/*
 * Sets the analytics field of an OnBoardingThemeFragment. create wraps a provider, and
 * injectMembers reads it on each call and forwards the value to injectAnalytics.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingThemeFragment_MembersInjector implements MembersInjector<OnBoardingThemeFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingThemeFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingThemeFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingThemeFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingThemeFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingThemeFragment instance,
      SwissKnifeAnalytics analytics) {
    // Stores the value as given, with no null check; repeated injection keeps only the last value.
    instance.analytics = analytics;
  }
}
