/*
 * Supplies AdsPlusFlowUseCase instances: on each get() it asks the stored UserProfileUseCase
 * provider and hands the result to newInstance.
 */
package com.valdarix.fling.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsPlusFlowUseCase_Factory implements Factory<AdsPlusFlowUseCase> {
  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  public AdsPlusFlowUseCase_Factory(Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
  }

  @Override
  public AdsPlusFlowUseCase get() {
    return newInstance(userProfileUseCaseProvider.get());
  }

  public static AdsPlusFlowUseCase_Factory create(
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    return new AdsPlusFlowUseCase_Factory(userProfileUseCaseProvider);
  }

  /**
   * Static, so a caller that already holds a UserProfileUseCase can build the use case directly;
   * the argument goes to the constructor unchanged.
   */
  public static AdsPlusFlowUseCase newInstance(UserProfileUseCase upuc) {
    return new AdsPlusFlowUseCase(upuc);
  }
}
