/*
 * Makes AppReviewDialogViewModel objects that each get one AppReviewUseCase from a stored Dagger
 * provider. get() fetches the use case and forwards it to newInstance, which runs the constructor.
 * newInstance also serves callers that already hold a use case.
 */
package com.valdarix.fling.feature.appreview;

import com.valdarix.fling.domain.usecase.AppReviewUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppReviewDialogViewModel_Factory implements Factory<AppReviewDialogViewModel> {
  private final Provider<AppReviewUseCase> appReviewUseCaseProvider;

  public AppReviewDialogViewModel_Factory(Provider<AppReviewUseCase> appReviewUseCaseProvider) {
    this.appReviewUseCaseProvider = appReviewUseCaseProvider;
  }

  @Override
  public AppReviewDialogViewModel get() {
    // Each call builds a new view model and asks the provider for the use case again.
    return newInstance(appReviewUseCaseProvider.get());
  }

  public static AppReviewDialogViewModel_Factory create(
      Provider<AppReviewUseCase> appReviewUseCaseProvider) {
    return new AppReviewDialogViewModel_Factory(appReviewUseCaseProvider);
  }

  public static AppReviewDialogViewModel newInstance(AppReviewUseCase appReviewUseCase) {
    return new AppReviewDialogViewModel(appReviewUseCase);
  }
}
