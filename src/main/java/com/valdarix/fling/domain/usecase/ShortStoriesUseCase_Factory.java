/*
 * Supplies ShortStoriesUseCase objects, each constructed around a FlingBookRepo taken from the
 * stored provider when get runs.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortStoriesUseCase_Factory implements Factory<ShortStoriesUseCase> {
  private final Provider<FlingBookRepo> flingBookRepoProvider;

  public ShortStoriesUseCase_Factory(Provider<FlingBookRepo> flingBookRepoProvider) {
    this.flingBookRepoProvider = flingBookRepoProvider;
  }

  @Override
  public ShortStoriesUseCase get() {
    return newInstance(flingBookRepoProvider.get());
  }

  public static ShortStoriesUseCase_Factory create(
      Provider<FlingBookRepo> flingBookRepoProvider) {
    return new ShortStoriesUseCase_Factory(flingBookRepoProvider);
  }

  /**
   * Builds the use case from a ready repo without touching any provider; get delegates here.
   */
  public static ShortStoriesUseCase newInstance(FlingBookRepo bookRepo) {
    return new ShortStoriesUseCase(bookRepo);
  }
}
