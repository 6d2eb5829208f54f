/*
 * Sets the activity's analytics field to a value from its provider, with a fresh get() on each
 * injectMembers call. The static injectAnalytics writes the field directly, which works because
 * analytics is a public lateinit property.
 */
package com.valdarix.fling.feature.parent_mode;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ParentModeEnterPasswordActivity_MembersInjector implements MembersInjector<ParentModeEnterPasswordActivity> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public ParentModeEnterPasswordActivity_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ParentModeEnterPasswordActivity> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new ParentModeEnterPasswordActivity_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ParentModeEnterPasswordActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(ParentModeEnterPasswordActivity instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
