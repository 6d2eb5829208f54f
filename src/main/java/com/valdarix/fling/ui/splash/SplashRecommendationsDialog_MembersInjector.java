package com.valdarix.fling.ui.splash;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashRecommendationsDialog_MembersInjector implements MembersInjector<SplashRecommendationsDialog> {
  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public SplashRecommendationsDialog_MembersInjector(Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SplashRecommendationsDialog> create(Provider<FlingTimeBalanceManager> timeBalanceManagerProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new SplashRecommendationsDialog_MembersInjector(timeBalanceManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SplashRecommendationsDialog instance) {
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectTimeBalanceManager(SplashRecommendationsDialog instance, FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectAnalytics(SplashRecommendationsDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
