/*
 * Produces BookTileGroupUseCase objects, which depend on the book repository, the recommended
 * books use case, premium flow, remote config, locale, the user profile repository and local
 * storage. The constructor stores seven providers, and get() resolves them in that order and
 * forwards the values to newInstance. create is a static wrapper around the constructor. The
 * factory keeps no other state.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookTileGroupUseCase_Factory implements Factory<BookTileGroupUseCase> {
  /**
   * Provider fields mirror the constructor parameters one for one. Adding a dependency to
   * BookTileGroupUseCase means adding a field here, a parameter to the constructor and to create,
   * and an argument in get() and newInstance.
   */
  private final Provider<FlingBookRepo> bookRepoProvider;

  private final Provider<RecommendedBooksUseCase> recommendedBooksUseCaseProvider;

  /**
   * This is the only PremiumFlowUseCase provider in this factory; it is passed as the third
   * constructor argument.
   */
  private final Provider<PremiumFlowUseCase> isPremiumFlowUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<FlingUserProfileRepo> flingUserProfileRepoProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public BookTileGroupUseCase_Factory(Provider<FlingBookRepo> bookRepoProvider,
      Provider<RecommendedBooksUseCase> recommendedBooksUseCaseProvider,
      Provider<PremiumFlowUseCase> isPremiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider, Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingUserProfileRepo> flingUserProfileRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    this.bookRepoProvider = bookRepoProvider;
    this.recommendedBooksUseCaseProvider = recommendedBooksUseCaseProvider;
    this.isPremiumFlowUseCaseProvider = isPremiumFlowUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.flingUserProfileRepoProvider = flingUserProfileRepoProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  @Override
  public BookTileGroupUseCase get() {
    // All seven providers are called on each get(); any that throws aborts creation before the
    // BookTileGroupUseCase constructor runs.
    return newInstance(bookRepoProvider.get(), recommendedBooksUseCaseProvider.get(), isPremiumFlowUseCaseProvider.get(), remoteConfigProvider.get(), localeUseCaseProvider.get(), flingUserProfileRepoProvider.get(), appLocalStorageProvider.get());
  }

  public static BookTileGroupUseCase_Factory create(Provider<FlingBookRepo> bookRepoProvider,
      Provider<RecommendedBooksUseCase> recommendedBooksUseCaseProvider,
      Provider<PremiumFlowUseCase> isPremiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingUserProfileRepo> flingUserProfileRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    return new BookTileGroupUseCase_Factory(bookRepoProvider, recommendedBooksUseCaseProvider, isPremiumFlowUseCaseProvider, remoteConfigProvider, localeUseCaseProvider, flingUserProfileRepoProvider, appLocalStorageProvider);
  }

  /**
   * Every parameter type differs, so a wrong order here fails to compile instead of silently
   * swapping dependencies.
   */
  public static BookTileGroupUseCase newInstance(FlingBookRepo bookRepo,
      RecommendedBooksUseCase recommendedBooksUseCase, PremiumFlowUseCase isPremiumFlowUseCase,
      FlingRemoteConfig remoteConfig, LocaleUseCase localeUseCase,
      FlingUserProfileRepo flingUserProfileRepo, AppLocalStorage appLocalStorage) {
    return new BookTileGroupUseCase(bookRepo, recommendedBooksUseCase, isPremiumFlowUseCase, remoteConfig, localeUseCase, flingUserProfileRepo, appLocalStorage);
  }
}
