/*
 * Supplies CollectionsUseCase instances: each time get() is called it resolves the single
 * FlingBookRepo provider and passes the repository to newInstance.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionsUseCase_Factory implements Factory<CollectionsUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  public CollectionsUseCase_Factory(Provider<FlingBookRepo> flingRepoProvider) {
    this.flingRepoProvider = flingRepoProvider;
  }

  @Override
  public CollectionsUseCase get() {
    return newInstance(flingRepoProvider.get());
  }

  public static CollectionsUseCase_Factory create(Provider<FlingBookRepo> flingRepoProvider) {
    return new CollectionsUseCase_Factory(flingRepoProvider);
  }

  /**
   * Builds the use case from an already resolved repository, without any provider.
   */
  public static CollectionsUseCase newInstance(FlingBookRepo flingRepo) {
    return new CollectionsUseCase(flingRepo);
  }
}
