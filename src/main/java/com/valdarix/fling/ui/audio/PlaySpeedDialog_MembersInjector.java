/*
 * Dagger members injector for PlaySpeedDialog with a single dependency: injectMembers asks the
 * analytics provider for an instance and writes it to the dialog's analytics field, and the static
 * injectAnalytics sets that field directly.
 */
package com.valdarix.fling.ui.audio;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaySpeedDialog_MembersInjector implements MembersInjector<PlaySpeedDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public PlaySpeedDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PlaySpeedDialog> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new PlaySpeedDialog_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PlaySpeedDialog instance) {
    // The provider is queried on every injection.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(PlaySpeedDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
