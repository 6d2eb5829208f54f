/*
 * Fills the dialog's analytics field: create wraps the provider, injectMembers takes an instance
 * from it and hands it to injectAnalytics, and that static setter can also be called directly with
 * an analytics object already at hand.
 */
package com.valdarix.fling.feature.recommendations_after_book;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecommendationAfterBookDialog_MembersInjector implements MembersInjector<RecommendationAfterBookDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public RecommendationAfterBookDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<RecommendationAfterBookDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new RecommendationAfterBookDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(RecommendationAfterBookDialog instance) {
    // The provider is asked again on every injection, and its binding decides whether the same
    // analytics object comes back.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(RecommendationAfterBookDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
