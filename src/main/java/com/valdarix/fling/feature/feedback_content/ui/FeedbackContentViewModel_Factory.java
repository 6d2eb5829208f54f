/*
 * Builds FeedbackContentViewModel objects from two feedback use cases and analytics. get()
 * resolves the three providers and passes the values to newInstance, which calls the constructor.
 * create builds a factory around existing providers, and newInstance can be called with ready
 * values to skip the providers.
 */
package com.valdarix.fling.feature.feedback_content.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.feature.feedback_content.usecase.FeedbackContentUseCase;
import com.valdarix.fling.feature.feedback_content.usecase.SendFeedbackContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackContentViewModel_Factory implements Factory<FeedbackContentViewModel> {
  /**
   * The three provider fields are final and set only in the constructor, so a factory's
   * dependencies cannot change after it is made.
   */
  private final Provider<FeedbackContentUseCase> feedbackContentUseCaseProvider;

  private final Provider<SendFeedbackContentUseCase> sendFeedbackContentUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public FeedbackContentViewModel_Factory(
      Provider<FeedbackContentUseCase> feedbackContentUseCaseProvider,
      Provider<SendFeedbackContentUseCase> sendFeedbackContentUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.feedbackContentUseCaseProvider = feedbackContentUseCaseProvider;
    this.sendFeedbackContentUseCaseProvider = sendFeedbackContentUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Every call returns a new view model. The providers are asked in field order, and a provider
   * that throws stops construction before the view model exists.
   */
  @Override
  public FeedbackContentViewModel get() {
    return newInstance(feedbackContentUseCaseProvider.get(), sendFeedbackContentUseCaseProvider.get(), analyticsProvider.get());
  }

  public static FeedbackContentViewModel_Factory create(
      Provider<FeedbackContentUseCase> feedbackContentUseCaseProvider,
      Provider<SendFeedbackContentUseCase> sendFeedbackContentUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new FeedbackContentViewModel_Factory(feedbackContentUseCaseProvider, sendFeedbackContentUseCaseProvider, analyticsProvider);
  }

  public static FeedbackContentViewModel newInstance(FeedbackContentUseCase fcuc,
      SendFeedbackContentUseCase sfcuc, SwissKnifeAnalytics analytics) {
    return new FeedbackContentViewModel(fcuc, sfcuc, analytics);
  }
}
