/*
 * Builds OneSignalTopicTagsUseCase from a FlingBookRepo and a SwissKnifeAnalytics, both read from
 * providers held since construction. get resolves the repo first, then the analytics, and passes
 * both to newInstance.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneSignalTopicTagsUseCase_Factory implements Factory<OneSignalTopicTagsUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public OneSignalTopicTagsUseCase_Factory(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call yields a new use case. Whether the repo and analytics objects are shared depends on
   * their provider bindings.
   */
  @Override
  public OneSignalTopicTagsUseCase get() {
    return newInstance(flingRepoProvider.get(), analyticsProvider.get());
  }

  public static OneSignalTopicTagsUseCase_Factory create(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new OneSignalTopicTagsUseCase_Factory(flingRepoProvider, analyticsProvider);
  }

  /**
   * Static entry that skips the providers; argument order follows the use case constructor.
   */
  public static OneSignalTopicTagsUseCase newInstance(
      FlingBookRepo bookRepo, SwissKnifeAnalytics analytics) {
    return new OneSignalTopicTagsUseCase(bookRepo, analytics);
  }
}
