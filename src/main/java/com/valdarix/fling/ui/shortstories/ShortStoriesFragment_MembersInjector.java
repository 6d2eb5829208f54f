package com.valdarix.fling.ui.shortstories;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShortStoriesFragment_MembersInjector implements MembersInjector<ShortStoriesFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public ShortStoriesFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ShortStoriesFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new ShortStoriesFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ShortStoriesFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(ShortStoriesFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
