/*
 * Supplies RemoveAdsBannerUseCase objects built from a UserProfileUseCase, resolved afresh from
 * the stored provider on each get call.
 */
package com.valdarix.fling.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps only the provider, so one factory can serve any number of get calls.
 */
public final class RemoveAdsBannerUseCase_Factory implements Factory<RemoveAdsBannerUseCase> {
  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  public RemoveAdsBannerUseCase_Factory(
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
  }

  @Override
  public RemoveAdsBannerUseCase get() {
    return newInstance(userProfileUseCaseProvider.get());
  }

  public static RemoveAdsBannerUseCase_Factory create(
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    return new RemoveAdsBannerUseCase_Factory(userProfileUseCaseProvider);
  }

  /**
   * Constructs directly from an existing UserProfileUseCase; get delegates here after resolving
   * the provider.
   */
  public static RemoveAdsBannerUseCase newInstance(UserProfileUseCase upuc) {
    return new RemoveAdsBannerUseCase(upuc);
  }
}
