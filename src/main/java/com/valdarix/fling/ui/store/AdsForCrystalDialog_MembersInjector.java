package com.valdarix.fling.ui.store;

import com.valdarix.fling.analytics.FlingAnalitycs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Hand-written in the style of Dagger's generated members injector: fills AdsForCrystalDialog's @Inject fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdsForCrystalDialog_MembersInjector implements MembersInjector<AdsForCrystalDialog> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  public AdsForCrystalDialog_MembersInjector(Provider<FlingAnalitycs> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AdsForCrystalDialog> create(Provider<FlingAnalitycs> analyticsProvider) {
    return new AdsForCrystalDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AdsForCrystalDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(AdsForCrystalDialog instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }
}
