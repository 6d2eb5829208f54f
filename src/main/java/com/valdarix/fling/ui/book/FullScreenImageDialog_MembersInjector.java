/*
 * Sets the journeyImagesUseCase and analytics fields of a FullScreenImageDialog from two
 * providers. injectMembers takes one value from each and hands it to its static setter, which can
 * also be called alone with a ready value.
 */
package com.valdarix.fling.ui.book;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.usecase.JourneyImagesUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FullScreenImageDialog_MembersInjector implements MembersInjector<FullScreenImageDialog> {
  private final Provider<JourneyImagesUseCase> journeyImagesUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public FullScreenImageDialog_MembersInjector(Provider<JourneyImagesUseCase> journeyImagesUseCaseProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.journeyImagesUseCaseProvider = journeyImagesUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FullScreenImageDialog> create(Provider<JourneyImagesUseCase> journeyImagesUseCaseProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new FullScreenImageDialog_MembersInjector(journeyImagesUseCaseProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(FullScreenImageDialog instance) {
    // Both must be in place before the dialog's onCreate, which logs through analytics, and before
    // its onCreateView, which loads images through the use case.
    injectJourneyImagesUseCase(instance, journeyImagesUseCaseProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectJourneyImagesUseCase(FullScreenImageDialog instance, JourneyImagesUseCase journeyImagesUseCase) {
    instance.journeyImagesUseCase = journeyImagesUseCase;
  }

  public static void injectAnalytics(FullScreenImageDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
