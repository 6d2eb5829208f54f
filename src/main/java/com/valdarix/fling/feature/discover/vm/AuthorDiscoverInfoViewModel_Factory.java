/*
 * Builds AuthorDiscoverInfoViewModel objects for Dagger. The factory keeps eight providers, and
 * each get() pulls one value from every provider and passes them to newInstance, which calls the
 * view model constructor. create builds the factory from providers. newInstance can also be called
 * directly with ready values, bypassing the providers entirely. The argument order is analytics,
 * authors-for-book, follow-author, like, reward, premium-flow, remote config, then local storage,
 * and it must stay the same in get(), newInstance and the constructor.
 */
package com.valdarix.fling.feature.discover.vm;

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

public final class AuthorDiscoverInfoViewModel_Factory implements Factory<AuthorDiscoverInfoViewModel> {
  /**
   * All eight provider fields are final and set once in the constructor; the factory never holds a
   * view model itself.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider;

  private final Provider<FollowAuthorUseCase> followAuthorUseCaseProvider;

  private final Provider<BookLikeUseCase> likeUseCaseProvider;

  private final Provider<UserRewardUseCase> userRewardUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public AuthorDiscoverInfoViewModel_Factory(Provider<SwissKnifeAnalytics> analyticsProvider,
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

  /**
   * Nothing is cached, so every call builds a new view model. All eight providers are asked in
   * field order before the constructor runs, and if any of them throws, no view model is made.
   */
  @Override
  public AuthorDiscoverInfoViewModel get() {
    return newInstance(analyticsProvider.get(), authorsForBookUseCaseProvider.get(), followAuthorUseCaseProvider.get(), likeUseCaseProvider.get(), userRewardUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), remoteConfigProvider.get(), appLocalStorageProvider.get());
  }

  /**
   * Only wraps the providers without reading them, so making the factory is cheap and resolves no
   * dependency until get() is called.
   */
  public static AuthorDiscoverInfoViewModel_Factory create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AuthorsForBookUseCase> authorsForBookUseCaseProvider,
      Provider<FollowAuthorUseCase> followAuthorUseCaseProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    return new AuthorDiscoverInfoViewModel_Factory(analyticsProvider, authorsForBookUseCaseProvider, followAuthorUseCaseProvider, likeUseCaseProvider, userRewardUseCaseProvider, premiumFlowUseCaseProvider, remoteConfigProvider, appLocalStorageProvider);
  }

  /**
   * Arguments pass straight through by position, with the short names standing for the same use
   * cases as the matching provider fields. Because each parameter has a distinct type, a reordered
   * constructor shows up here as a compile error rather than a silent mix-up.
   */
  public static AuthorDiscoverInfoViewModel newInstance(SwissKnifeAnalytics analytics,
      AuthorsForBookUseCase afbuc, FollowAuthorUseCase fauc, BookLikeUseCase bluc,
      UserRewardUseCase uruc, PremiumFlowUseCase pfuc, FlingRemoteConfig remoteConfig,
      AppLocalStorage appLocalStorage) {
    return new AuthorDiscoverInfoViewModel(analytics, afbuc, fauc, bluc, uruc, pfuc, remoteConfig, appLocalStorage);
  }
}
