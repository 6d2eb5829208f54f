package com.valdarix.fling.ui.store;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Hand-written in the style of Dagger's generated members injector: fills CrystalRecievedDialog's @Inject fields.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrystalRecievedDialog_MembersInjector implements MembersInjector<CrystalRecievedDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public CrystalRecievedDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CrystalRecievedDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new CrystalRecievedDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(CrystalRecievedDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(CrystalRecievedDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
