/*
 * Creates AuthorInfoViewModel instances from eight providers. The constructor and the static
 * create() only store the providers. get() draws one value from each and hands them to
 * newInstance, which calls the view model constructor. Each get() returns a new view model, and
 * the factory keeps no other state.
 */
package com.valdarix.fling.ui.author;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.UserRewardUseCase;
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase;
import com.valdarix.fling.ui.author.usecase.FollowAuthorUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The eight final provider fields are the factory's whole state; nothing here caches the view
 * model it builds.
 */
public final class AuthorInfoViewModel_Factory implements Factory<AuthorInfoViewModel> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider;

  private final Provider<FollowAuthorUseCase> followAuthorUseCaseProvider;

  /**
   * likeUseCaseProvider feeds the BookLikeUseCase argument. Its name differs from the type, so
   * match by type when editing the argument lists.
   */
  private final Provider<BookLikeUseCase> likeUseCaseProvider;

  private final Provider<UserRewardUseCase> userRewardUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  /**
   * Stores each provider without checking it; a null provider fails only when get() first calls
   * it.
   */
  public AuthorInfoViewModel_Factory(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider,
      Provider<FollowAuthorUseCase> followAuthorUseCaseProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.authorsForBookUseCaseProvider = authorsForBookUseCaseProvider;
    this.followAuthorUseCaseProvider = followAuthorUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.userRewardUseCaseProvider = userRewardUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  @Override
  public AuthorInfoViewModel get() {
    // Providers are asked once each, left to right. An exception from one stops the rest, and no
    // view model is built.
    return newInstance(analyticsProvider.get(), authorsForBookUseCaseProvider.get(), followAuthorUseCaseProvider.get(), likeUseCaseProvider.get(), userRewardUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), remoteConfigProvider.get(), appLocalStorageProvider.get());
  }

  /**
   * Static shorthand for the constructor with the same parameter order; each call returns a new
   * factory.
   */
  public static AuthorInfoViewModel_Factory create(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider,
      Provider<FollowAuthorUseCase> followAuthorUseCaseProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    return new AuthorInfoViewModel_Factory(analyticsProvider, authorsForBookUseCaseProvider, followAuthorUseCaseProvider, likeUseCaseProvider, userRewardUseCaseProvider, premiumFlowUseCaseProvider, remoteConfigProvider, appLocalStorageProvider);
  }

  /**
   * Lets a caller that already holds the eight values build the view model directly and skip the
   * providers. Because all eight types are distinct, an argument-order slip is a compile error.
   */
  public static AuthorInfoViewModel newInstance(SwissKnifeAnalytics analytics,
      AuthorsForBookUseCase authorsForBookUseCase, FollowAuthorUseCase followAuthorUseCase,
      BookLikeUseCase likeUseCase, UserRewardUseCase userRewardUseCase,
      PremiumFlowUseCase premiumFlowUseCase, FlingRemoteConfig remoteConfig,
      AppLocalStorage appLocalStorage) {
    return new AuthorInfoViewModel(analytics, authorsForBookUseCase, followAuthorUseCase, likeUseCase, userRewardUseCase, premiumFlowUseCase, remoteConfig, appLocalStorage);
  }
}
