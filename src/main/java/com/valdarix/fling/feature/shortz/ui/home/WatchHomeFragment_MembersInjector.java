/*
 * Gives a WatchHomeFragment its analytics: injectMembers pulls an instance from the stored
 * provider and passes it to injectAnalytics, which assigns the field directly.
 */
package com.valdarix.fling.feature.shortz.ui.home;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WatchHomeFragment_MembersInjector implements MembersInjector<WatchHomeFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public WatchHomeFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WatchHomeFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new WatchHomeFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(WatchHomeFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(WatchHomeFragment instance, SwissKnifeAnalytics analytics) {
    // A direct write, so the fragment's analytics field must be reachable from this package;
    // injecting twice replaces the earlier value.
    instance.analytics = analytics;
  }
}
