/*
 * Gives the fragment its analytics: injectMembers pulls one instance from the stored provider and
 * passes it to the static injectAnalytics, which assigns the field and can be used alone when the
 * object is already built.
 */
package com.valdarix.fling.feature.recommendations_after_book;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecommendationBookFragment_MembersInjector implements MembersInjector<RecommendationBookFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public RecommendationBookFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RecommendationBookFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new RecommendationBookFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(RecommendationBookFragment instance) {
    // Each call asks the provider anew, so whether injections share one analytics object is up to
    // how it is bound.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(RecommendationBookFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
