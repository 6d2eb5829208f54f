/*
 * Supplies SplashRecommendationUseCase objects to a Dagger graph by combining a
 * SpecialCategoryUseCase with the book repo, the user profile repo and local storage. The four
 * providers are kept from construction, and get() resolves all of them and passes them to
 * newInstance, which calls the constructor directly. Each get() builds a new use case, and
 * resolving the SpecialCategoryUseCase provider may in turn resolve that use case's own
 * dependencies.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRecommendationUseCase_Factory implements Factory<SplashRecommendationUseCase> {
  /**
   * Holds a provider of another use case rather than an instance, so that use case is created or
   * fetched only when get() runs, not when this factory is built.
   */
  private final Provider<SpecialCategoryUseCase> specialCategoryUseCaseProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingUserProfileRepo> flingUserProfileRepoProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public SplashRecommendationUseCase_Factory(
      Provider<SpecialCategoryUseCase> specialCategoryUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> flingUserProfileRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    this.specialCategoryUseCaseProvider = specialCategoryUseCaseProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.flingUserProfileRepoProvider = flingUserProfileRepoProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  @Override
  public SplashRecommendationUseCase get() {
    // Arguments are evaluated left to right, so the special-category use case is resolved before
    // the repositories and the storage.
    return newInstance(
        specialCategoryUseCaseProvider.get(),
        flingRepoProvider.get(),
        flingUserProfileRepoProvider.get(),
        appLocalStorageProvider.get());
  }

  public static SplashRecommendationUseCase_Factory create(
      Provider<SpecialCategoryUseCase> specialCategoryUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> flingUserProfileRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    return new SplashRecommendationUseCase_Factory(
        specialCategoryUseCaseProvider,
        flingRepoProvider,
        flingUserProfileRepoProvider,
        appLocalStorageProvider);
  }

  /**
   * Skips the providers entirely; its argument order must match the SplashRecommendationUseCase
   * constructor.
   */
  public static SplashRecommendationUseCase newInstance(
      SpecialCategoryUseCase specialCategoryUseCase,
      FlingBookRepo flingRepo,
      FlingUserProfileRepo flingUserProfileRepo,
      AppLocalStorage appLocalStorage) {
    return new SplashRecommendationUseCase(
        specialCategoryUseCase,
        flingRepo,
        flingUserProfileRepo,
        appLocalStorage);
  }
}
