/*
 * Builds FeedbackContentStartViewModel objects from a SavedStateHandle, a book repository and
 * analytics. get() resolves the three providers and passes the values to newInstance, which calls
 * the constructor. create wraps providers in a new factory, and newInstance accepts ready values
 * directly.
 */
package com.valdarix.fling.feature.feedback_content.ui;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackContentStartViewModel_Factory implements Factory<FeedbackContentStartViewModel> {
  /**
   * The SavedStateHandle is read through its provider on each get(), so each view model gets
   * whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlingBookRepo> bookRepoProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public FeedbackContentStartViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlingBookRepo> bookRepoProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bookRepoProvider = bookRepoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No caching: each call builds a new view model after resolving the handle, the repository and
   * analytics, in that order.
   */
  @Override
  public FeedbackContentStartViewModel get() {
    return newInstance(savedStateHandleProvider.get(), bookRepoProvider.get(), analyticsProvider.get());
  }

  public static FeedbackContentStartViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<FlingBookRepo> bookRepoProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new FeedbackContentStartViewModel_Factory(savedStateHandleProvider, bookRepoProvider, analyticsProvider);
  }

  public static FeedbackContentStartViewModel newInstance(SavedStateHandle savedStateHandle,
      FlingBookRepo bookRepo, SwissKnifeAnalytics analytics) {
    return new FeedbackContentStartViewModel(savedStateHandle, bookRepo, analytics);
  }
}
