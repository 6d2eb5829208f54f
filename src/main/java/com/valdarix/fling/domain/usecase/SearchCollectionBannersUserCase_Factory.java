/*
 * Builds SearchCollectionBannersUserCase from AppResources, a book repo and a PremiumFlowUseCase.
 * The providers arrive through create or the constructor. get resolves resources first, then the
 * repo, then the PremiumFlowUseCase, and passes them to newInstance.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCollectionBannersUserCase_Factory
    implements Factory<SearchCollectionBannersUserCase> {
  private final Provider<AppResources> resourcesProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  /**
   * Resolved last in get; its value reaches the use case as pfuc.
   */
  private final Provider<PremiumFlowUseCase> userPremiumFlowUseCaseProvider;

  public SearchCollectionBannersUserCase_Factory(
      Provider<AppResources> resourcesProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<PremiumFlowUseCase> userPremiumFlowUseCaseProvider) {
    this.resourcesProvider = resourcesProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.userPremiumFlowUseCaseProvider = userPremiumFlowUseCaseProvider;
  }

  /**
   * Each call constructs a new use case; nothing from previous calls is kept.
   */
  @Override
  public SearchCollectionBannersUserCase get() {
    return newInstance(
        resourcesProvider.get(),
        flingRepoProvider.get(),
        userPremiumFlowUseCaseProvider.get());
  }

  public static SearchCollectionBannersUserCase_Factory create(
      Provider<AppResources> resourcesProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<PremiumFlowUseCase> userPremiumFlowUseCaseProvider) {
    return new SearchCollectionBannersUserCase_Factory(
        resourcesProvider,
        flingRepoProvider,
        userPremiumFlowUseCaseProvider);
  }

  /**
   * Static constructor wrapper that needs no providers, with arguments in the same order get
   * supplies them.
   */
  public static SearchCollectionBannersUserCase newInstance(
      AppResources resources, FlingBookRepo bookRepo, PremiumFlowUseCase pfuc) {
    return new SearchCollectionBannersUserCase(resources, bookRepo, pfuc);
  }
}
