/*
 * Sets the analytics field of an AdBreakBottomSheetDialog from a stored Dagger provider.
 * injectMembers takes one value from the provider on each call and passes it to the static
 * injectAnalytics, which can also be called alone with a ready instance.
 */
package com.valdarix.fling.feature.adsplus;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdBreakBottomSheetDialog_MembersInjector implements MembersInjector<AdBreakBottomSheetDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public AdBreakBottomSheetDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AdBreakBottomSheetDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new AdBreakBottomSheetDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AdBreakBottomSheetDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(AdBreakBottomSheetDialog instance,
      SwissKnifeAnalytics analytics) {
    // This direct write only compiles while the dialog's analytics field is not private and is
    // visible in this package.
    instance.analytics = analytics;
  }
}
