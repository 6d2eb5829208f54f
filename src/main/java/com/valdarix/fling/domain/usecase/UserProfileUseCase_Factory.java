/*
 * Supplies UserProfileUseCase objects built from the user profile repo and a FlingAnalitycs
 * instance. get() reads both stored providers, the repo first, and passes the results to
 * newInstance, which calls the constructor. Each call therefore yields a new use case.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileUseCase_Factory implements Factory<UserProfileUseCase> {
  private final Provider<FlingUserProfileRepo> userProfileRepoProvider;

  private final Provider<FlingAnalitycs> analitycsProvider;

  public UserProfileUseCase_Factory(Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<FlingAnalitycs> analitycsProvider) {
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.analitycsProvider = analitycsProvider;
  }

  @Override
  public UserProfileUseCase get() {
    return newInstance(userProfileRepoProvider.get(), analitycsProvider.get());
  }

  /**
   * Static form of the constructor; code wiring the graph can use either one.
   */
  public static UserProfileUseCase_Factory create(
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<FlingAnalitycs> analitycsProvider) {
    return new UserProfileUseCase_Factory(userProfileRepoProvider, analitycsProvider);
  }

  /**
   * Works without providers, so a caller can pass a repo and an analytics object directly.
   */
  public static UserProfileUseCase newInstance(FlingUserProfileRepo userProfileRepo,
      FlingAnalitycs analitycs) {
    return new UserProfileUseCase(userProfileRepo, analitycs);
  }
}
