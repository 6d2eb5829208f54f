/*
 * Dagger members injector for OnboardingRecommendationBookFragment. It stores a provider of the
 * analytics object, and each injectMembers call takes one value from that provider and writes it
 * to the instance's analytics field.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingRecommendationBookFragment_MembersInjector implements MembersInjector<OnboardingRecommendationBookFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnboardingRecommendationBookFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnboardingRecommendationBookFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnboardingRecommendationBookFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnboardingRecommendationBookFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector; it assigns the value
   * exactly as given.
   */
  public static void injectAnalytics(OnboardingRecommendationBookFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
