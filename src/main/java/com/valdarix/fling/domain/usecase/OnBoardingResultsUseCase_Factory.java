/*
 * Supplies OnBoardingResultsUseCase objects, each built from a UserProfileUseCase taken from the
 * stored provider on every get call.
 */
package com.valdarix.fling.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider and no other state.
 */
public final class OnBoardingResultsUseCase_Factory implements Factory<OnBoardingResultsUseCase> {
  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  public OnBoardingResultsUseCase_Factory(
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
  }

  @Override
  public OnBoardingResultsUseCase get() {
    return newInstance(userProfileUseCaseProvider.get());
  }

  public static OnBoardingResultsUseCase_Factory create(
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    return new OnBoardingResultsUseCase_Factory(userProfileUseCaseProvider);
  }

  /**
   * Builds the use case directly from a ready UserProfileUseCase, bypassing providers; get
   * delegates here.
   */
  public static OnBoardingResultsUseCase newInstance(UserProfileUseCase upuc) {
    return new OnBoardingResultsUseCase(upuc);
  }
}
