/*
 * Sets the analytics field of a LibraryFollowsFragment. create wraps a provider in a new injector,
 * and each injectMembers call reads that provider once and passes the value to injectAnalytics.
 */
package com.valdarix.fling.feature.library.follows;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryFollowsFragment_MembersInjector implements MembersInjector<LibraryFollowsFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public LibraryFollowsFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LibraryFollowsFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new LibraryFollowsFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(LibraryFollowsFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(LibraryFollowsFragment instance,
      SwissKnifeAnalytics analytics) {
    // Plain field assignment with no null check, so a second injection overwrites the first value.
    instance.analytics = analytics;
  }
}
