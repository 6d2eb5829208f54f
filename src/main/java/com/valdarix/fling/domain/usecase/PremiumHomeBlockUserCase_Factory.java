/*
 * Produces PremiumHomeBlockUserCase objects from a book repo, a user profile repo and a
 * BookTileGroupUseCase. The three providers are fixed when the factory is made through create or
 * the constructor. Each get resolves them in that order and forwards the values to newInstance,
 * which calls the constructor.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumHomeBlockUserCase_Factory implements Factory<PremiumHomeBlockUserCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingUserProfileRepo> userProfileRepoProvider;

  private final Provider<BookTileGroupUseCase> bookTileGroupUseCaseProvider;

  public PremiumHomeBlockUserCase_Factory(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<BookTileGroupUseCase> bookTileGroupUseCaseProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.bookTileGroupUseCaseProvider = bookTileGroupUseCaseProvider;
  }

  /**
   * Each call yields a fresh use case. The collaborators it receives may still be shared,
   * depending on how their providers are bound.
   */
  @Override
  public PremiumHomeBlockUserCase get() {
    return newInstance(
        flingRepoProvider.get(),
        userProfileRepoProvider.get(),
        bookTileGroupUseCaseProvider.get());
  }

  public static PremiumHomeBlockUserCase_Factory create(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<BookTileGroupUseCase> bookTileGroupUseCaseProvider) {
    return new PremiumHomeBlockUserCase_Factory(
        flingRepoProvider,
        userProfileRepoProvider,
        bookTileGroupUseCaseProvider);
  }

  /**
   * Static constructor wrapper that needs no providers. Parameter order is book repo, user profile
   * repo, then btguc.
   */
  public static PremiumHomeBlockUserCase newInstance(
      FlingBookRepo bookRepo,
      FlingUserProfileRepo userProfileRepo,
      BookTileGroupUseCase btguc) {
    return new PremiumHomeBlockUserCase(bookRepo, userProfileRepo, btguc);
  }
}
