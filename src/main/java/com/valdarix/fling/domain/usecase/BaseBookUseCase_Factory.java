/*
 * Assembles BaseBookUseCase objects from five providers: premium flow, liked book ids, the book
 * repository, app resources and locale. Each get() resolves every provider once and passes the
 * results by position to newInstance, which just calls the constructor. create wraps the
 * constructor for static use.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseBookUseCase_Factory implements Factory<BaseBookUseCase> {
  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<LikedBookIdsUseCase> likedBookIdsUseCaseProvider;

  /**
   * Holds the FlingBookRepo provider despite its name; the matching newInstance parameter is named
   * flingRepo.
   */
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  public BaseBookUseCase_Factory(Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<LikedBookIdsUseCase> likedBookIdsUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider, Provider<AppResources> appResourcesProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.likedBookIdsUseCaseProvider = likedBookIdsUseCaseProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public BaseBookUseCase get() {
    // Every argument has a distinct type, so a mismatch with the BaseBookUseCase constructor shows
    // up as a compile error rather than a silent swap.
    return newInstance(premiumFlowUseCaseProvider.get(), likedBookIdsUseCaseProvider.get(), flingRepoProvider.get(), appResourcesProvider.get(), localeUseCaseProvider.get());
  }

  public static BaseBookUseCase_Factory create(
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<LikedBookIdsUseCase> likedBookIdsUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider, Provider<AppResources> appResourcesProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new BaseBookUseCase_Factory(premiumFlowUseCaseProvider, likedBookIdsUseCaseProvider, flingRepoProvider, appResourcesProvider, localeUseCaseProvider);
  }

  /**
   * Static entry point for building the use case without a factory, for instance from hand-made
   * dependencies.
   */
  public static BaseBookUseCase newInstance(PremiumFlowUseCase premiumFlowUseCase,
      LikedBookIdsUseCase likedBookIdsUseCase, FlingBookRepo flingRepo,
      AppResources appResources, LocaleUseCase localeUseCase) {
    return new BaseBookUseCase(premiumFlowUseCase, likedBookIdsUseCase, flingRepo, appResources, localeUseCase);
  }
}
