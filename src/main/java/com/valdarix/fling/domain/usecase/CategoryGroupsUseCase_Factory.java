/*
 * Supplies CategoryGroupsUseCase instances, each built from the FlingBookRepo that the single
 * stored provider returns on every get() call.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryGroupsUseCase_Factory implements Factory<CategoryGroupsUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  public CategoryGroupsUseCase_Factory(Provider<FlingBookRepo> flingRepoProvider) {
    this.flingRepoProvider = flingRepoProvider;
  }

  @Override
  public CategoryGroupsUseCase get() {
    return newInstance(flingRepoProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static method.
   */
  public static CategoryGroupsUseCase_Factory create(
      Provider<FlingBookRepo> flingRepoProvider) {
    return new CategoryGroupsUseCase_Factory(flingRepoProvider);
  }

  /**
   * Skips the provider and passes the given repository straight to the constructor.
   */
  public static CategoryGroupsUseCase newInstance(FlingBookRepo flingRepo) {
    return new CategoryGroupsUseCase(flingRepo);
  }
}
