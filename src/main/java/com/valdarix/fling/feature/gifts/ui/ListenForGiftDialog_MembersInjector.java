package com.valdarix.fling.feature.gifts.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the dialog's @Inject fields after the platform created it (hand-written in the style of
 * Dagger's generated injectors).
 */
public final class ListenForGiftDialog_MembersInjector implements MembersInjector<ListenForGiftDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public ListenForGiftDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ListenForGiftDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new ListenForGiftDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ListenForGiftDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(ListenForGiftDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
