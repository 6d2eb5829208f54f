/*
 * Fills two fields on an already created LibraryFragment rather than constructing it.
 * injectMembers asks the analytics provider first and the time balance provider second, then
 * writes each result through a static helper that assigns the field directly. The fragment must
 * exist before this runs, and those fields hold nothing injected until it has.
 */
package com.valdarix.fling.feature.library;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  public LibraryFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
  }

  public static MembersInjector<LibraryFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider) {
    return new LibraryFragment_MembersInjector(analyticsProvider, timeBalanceManagerProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
  }

  /**
   * Assigns the field directly, so analytics must stay non-private and visible within this
   * package. The static helpers also let a caller set one field on its own.
   */
  public static void injectAnalytics(LibraryFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTimeBalanceManager(LibraryFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }
}
