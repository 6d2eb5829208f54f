package com.valdarix.fling.feature.gifts.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.feature.gifts.GiftManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the dialog's @Inject fields after the platform created it (hand-written in the style of
 * Dagger's generated injectors).
 */
public final class GiftReceivedDialog_MembersInjector implements MembersInjector<GiftReceivedDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<GiftManager> giftManagerProvider;

  public GiftReceivedDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<GiftManager> giftManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.giftManagerProvider = giftManagerProvider;
  }

  public static MembersInjector<GiftReceivedDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<GiftManager> giftManagerProvider) {
    return new GiftReceivedDialog_MembersInjector(analyticsProvider, giftManagerProvider);
  }

  @Override
  public void injectMembers(GiftReceivedDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
  }

  public static void injectAnalytics(GiftReceivedDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectGiftManager(GiftReceivedDialog instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }
}
