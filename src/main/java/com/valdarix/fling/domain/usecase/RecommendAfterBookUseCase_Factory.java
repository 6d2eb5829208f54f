/*
 * Assembles RecommendAfterBookUseCase from seven providers: book repo, user profile repo,
 * AuthorsForBookUseCase, LocaleUseCase, remote config, recommendations repo and analytics. All
 * seven are passed in once, through create or the constructor, and held in final fields. Each get
 * call resolves every provider left to right. It then hands the seven results to newInstance,
 * which forwards them unchanged to the use case constructor.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.feature.hot_recommendations.repo.FlingRecommendationsRepo;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendAfterBookUseCase_Factory
    implements Factory<RecommendAfterBookUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingUserProfileRepo> flingUserProfileRepoProvider;

  private final Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingRecommendationsRepo> recommendationsRepoProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public RecommendAfterBookUseCase_Factory(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> flingUserProfileRepoProvider,
      Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingRecommendationsRepo> recommendationsRepoProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.flingUserProfileRepoProvider = flingUserProfileRepoProvider;
    this.authorsForBookUseCaseProvider = authorsForBookUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.recommendationsRepoProvider = recommendationsRepoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * All seven parameter types of newInstance differ, so swapping two arguments in this call fails
   * to compile instead of mixing up collaborators. Resolution follows the argument list, starting
   * with the book repo and ending with analytics.
   */
  @Override
  public RecommendAfterBookUseCase get() {
    return newInstance(
        flingRepoProvider.get(),
        flingUserProfileRepoProvider.get(),
        authorsForBookUseCaseProvider.get(),
        localeUseCaseProvider.get(),
        remoteConfigProvider.get(),
        recommendationsRepoProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Stores the providers without resolving any of them, so no collaborator is created until get
   * runs.
   */
  public static RecommendAfterBookUseCase_Factory create(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> flingUserProfileRepoProvider,
      Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingRecommendationsRepo> recommendationsRepoProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new RecommendAfterBookUseCase_Factory(
        flingRepoProvider,
        flingUserProfileRepoProvider,
        authorsForBookUseCaseProvider,
        localeUseCaseProvider,
        remoteConfigProvider,
        recommendationsRepoProvider,
        analyticsProvider);
  }

  /**
   * Builds the use case from already-resolved collaborators in the order book repo, user profile
   * repo, afbuc, luc, config, recommendations repo, analytics.
   */
  public static RecommendAfterBookUseCase newInstance(
      FlingBookRepo bookRepo,
      FlingUserProfileRepo userProfileRepo,
      AuthorsForBookUseCase afbuc,
      LocaleUseCase luc,
      FlingRemoteConfig config,
      FlingRecommendationsRepo recommendationsRepo,
      SwissKnifeAnalytics analytics) {
    return new RecommendAfterBookUseCase(
        bookRepo,
        userProfileRepo,
        afbuc,
        luc,
        config,
        recommendationsRepo,
        analytics);
  }
}
