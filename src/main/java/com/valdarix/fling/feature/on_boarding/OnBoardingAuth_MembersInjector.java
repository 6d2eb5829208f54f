/*
 * Dagger members injector for OnBoardingAuth. It keeps a provider of the analytics object, and
 * injectMembers takes one value from it and writes it into the instance's analytics field through
 * the static injectAnalytics, which callers can also use to set that field directly.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnBoardingAuth_MembersInjector implements MembersInjector<OnBoardingAuth> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OnBoardingAuth_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnBoardingAuth> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OnBoardingAuth_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(OnBoardingAuth instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(OnBoardingAuth instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
