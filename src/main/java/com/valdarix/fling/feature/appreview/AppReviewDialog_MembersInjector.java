/*
 * Fills AppReviewDialog's analytics field. injectMembers asks the provider for a value each time
 * it runs and writes it through injectAnalytics, which can also be called directly with a value
 * already at hand.
 */
package com.valdarix.fling.feature.appreview;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppReviewDialog_MembersInjector implements MembersInjector<AppReviewDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public AppReviewDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AppReviewDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new AppReviewDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AppReviewDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(AppReviewDialog instance, SwissKnifeAnalytics analytics) {
    // The field is assigned directly, so analytics on the dialog must not be private for this
    // class to compile.
    instance.analytics = analytics;
  }
}
