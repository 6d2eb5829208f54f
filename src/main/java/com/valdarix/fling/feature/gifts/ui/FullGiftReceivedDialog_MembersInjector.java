package com.valdarix.fling.feature.gifts.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the dialog's @Inject fields after the platform created it (hand-written in the style of
 * Dagger's generated injectors).
 */
public final class FullGiftReceivedDialog_MembersInjector implements MembersInjector<FullGiftReceivedDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public FullGiftReceivedDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FullGiftReceivedDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new FullGiftReceivedDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(FullGiftReceivedDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(FullGiftReceivedDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
