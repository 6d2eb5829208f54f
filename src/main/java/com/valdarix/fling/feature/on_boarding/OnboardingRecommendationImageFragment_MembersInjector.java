/*
 * Dagger members injector for OnboardingRecommendationImageFragment, wired to the FlingAnalitycs
 * type. The constructor or create stores the provider, and injectMembers fetches one value from it
 * and assigns it to the instance's analytics field.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.FlingAnalitycs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingRecommendationImageFragment_MembersInjector implements MembersInjector<OnboardingRecommendationImageFragment> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  public OnboardingRecommendationImageFragment_MembersInjector(Provider<FlingAnalitycs> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnboardingRecommendationImageFragment> create(Provider<FlingAnalitycs> analyticsProvider) {
    return new OnboardingRecommendationImageFragment_MembersInjector(analyticsProvider);
  }

  /**
   * Asks the provider again on each call rather than caching a value in this injector.
   */
  @Override
  public void injectMembers(OnboardingRecommendationImageFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnboardingRecommendationImageFragment instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }
}
