/*
 * Builds SpecialCategoryUseCase objects for a Dagger graph from seven providers that are held from
 * construction. A caller gets the factory through create or the constructor. Each get() then pulls
 * one value from every provider and hands them to newInstance, which calls the use case
 * constructor. Nothing is cached here, so every get() returns a new use case, and whether the
 * repositories, storage or analytics are shared depends only on what the providers return.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.feature.hot_recommendations.repo.FlingRecommendationsRepo;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialCategoryUseCase_Factory implements Factory<SpecialCategoryUseCase> {
  /**
   * Providers are stored rather than resolved in the constructor, so no dependency is looked up
   * until get() runs; every provider field is final and set once.
   */
  private final Provider<FlingUserProfileRepo> userProfileRepoProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingRecommendationsRepo> recommendationsRepoProvider;

  private final Provider<AppLocalStorage> appStorageProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  /**
   * Makes no null checks, so a null provider fails only when get() first calls it.
   */
  public SpecialCategoryUseCase_Factory(
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingRecommendationsRepo> recommendationsRepoProvider,
      Provider<AppLocalStorage> appStorageProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.recommendationsRepoProvider = recommendationsRepoProvider;
    this.appStorageProvider = appStorageProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SpecialCategoryUseCase get() {
    // Java evaluates arguments left to right, so the providers are queried in the order shown,
    // from the user profile repo through to analytics. Every parameter has a distinct type, so
    // putting an argument in the wrong position would not compile.
    return newInstance(
        userProfileRepoProvider.get(),
        flingRepoProvider.get(),
        recommendationsRepoProvider.get(),
        appStorageProvider.get(),
        localeUseCaseProvider.get(),
        remoteConfigProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order; it adds no checks or
   * caching.
   */
  public static SpecialCategoryUseCase_Factory create(
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingRecommendationsRepo> recommendationsRepoProvider,
      Provider<AppLocalStorage> appStorageProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new SpecialCategoryUseCase_Factory(
        userProfileRepoProvider,
        flingRepoProvider,
        recommendationsRepoProvider,
        appStorageProvider,
        localeUseCaseProvider,
        remoteConfigProvider,
        analyticsProvider);
  }

  /**
   * Lets code that already holds the dependencies build the use case without providers, as tests
   * might. get() goes through here too, so both paths run the same constructor call.
   */
  public static SpecialCategoryUseCase newInstance(
      FlingUserProfileRepo userProfileRepo,
      FlingBookRepo flingRepo,
      FlingRecommendationsRepo recommendationsRepo,
      AppLocalStorage appStorage,
      LocaleUseCase localeUseCase,
      FlingRemoteConfig remoteConfig,
      SwissKnifeAnalytics analytics) {
    return new SpecialCategoryUseCase(
        userProfileRepo,
        flingRepo,
        recommendationsRepo,
        appStorage,
        localeUseCase,
        remoteConfig,
        analytics);
  }
}
