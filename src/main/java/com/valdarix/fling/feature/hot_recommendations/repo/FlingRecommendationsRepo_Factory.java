/*
 * Builds FlingRecommendationsRepo objects from a user repository provider and an auth repository
 * provider. Each get call asks the user repository provider first and the auth provider second,
 * then passes both to newInstance, which calls the repo constructor. create is a static shortcut
 * to the factory constructor.
 */
package com.valdarix.fling.feature.hot_recommendations.repo;

import com.valdarix.fling.repository.AuthRepo;
import com.valdarix.fling.repository.firebase.FirebaseUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlingRecommendationsRepo_Factory implements Factory<FlingRecommendationsRepo> {
  private final Provider<FirebaseUserRepo> userRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  public FlingRecommendationsRepo_Factory(Provider<FirebaseUserRepo> userRepoProvider,
      Provider<AuthRepo> authRepoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public FlingRecommendationsRepo get() {
    return newInstance(userRepoProvider.get(), authRepoProvider.get());
  }

  public static FlingRecommendationsRepo_Factory create(
      Provider<FirebaseUserRepo> userRepoProvider, Provider<AuthRepo> authRepoProvider) {
    return new FlingRecommendationsRepo_Factory(userRepoProvider, authRepoProvider);
  }

  /**
   * The order, userRepo then authRepo, must match the FlingRecommendationsRepo constructor.
   */
  public static FlingRecommendationsRepo newInstance(FirebaseUserRepo userRepo,
      AuthRepo authRepo) {
    return new FlingRecommendationsRepo(userRepo, authRepo);
  }
}
