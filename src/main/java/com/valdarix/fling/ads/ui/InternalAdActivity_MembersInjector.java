/*
 * Fills the analytics and internalAdUseCase fields of an InternalAdActivity that already exists,
 * instead of passing them to a constructor. injectMembers pulls one value from each stored
 * provider and hands it to the static setters, which assign the fields directly. For that to work,
 * both fields must stay visible to this package.
 */
package com.valdarix.fling.ads.ui;

import com.valdarix.fling.ads.InternalAdUseCase;
import com.valdarix.fling.analytics.FlingAnalitycs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternalAdActivity_MembersInjector implements MembersInjector<InternalAdActivity> {
  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<InternalAdUseCase> internalAdUseCaseProvider;

  public InternalAdActivity_MembersInjector(Provider<FlingAnalitycs> analyticsProvider,
      Provider<InternalAdUseCase> internalAdUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.internalAdUseCaseProvider = internalAdUseCaseProvider;
  }

  public static MembersInjector<InternalAdActivity> create(
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<InternalAdUseCase> internalAdUseCaseProvider) {
    return new InternalAdActivity_MembersInjector(analyticsProvider, internalAdUseCaseProvider);
  }

  /**
   * Analytics is assigned first, then the use case. Until this runs, both fields keep whatever
   * value they held before.
   */
  @Override
  public void injectMembers(InternalAdActivity instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectInternalAdUseCase(instance, internalAdUseCaseProvider.get());
  }

  public static void injectAnalytics(InternalAdActivity instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectInternalAdUseCase(InternalAdActivity instance,
      InternalAdUseCase internalAdUseCase) {
    instance.internalAdUseCase = internalAdUseCase;
  }
}
