/*
 * Builds GiftControlViewModel instances from five Dagger providers, one per constructor
 * dependency. The providers are stored once, through the constructor or create. Each get call then
 * asks every provider for a value and passes the five results to newInstance, which calls the view
 * model constructor.
 */
package com.valdarix.fling.feature.gifts.vm;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.usecase.UserRewardUseCase;
import com.valdarix.fling.feature.gifts.GiftManager;
import com.valdarix.fling.ui.book.helper.ContentUnlocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftControlViewModel_Factory implements Factory<GiftControlViewModel> {
  /**
   * The provider fields are final and set only in the constructor, so a factory always draws from
   * the same sources. Whether a provider yields a fresh or a shared object depends on how it is
   * bound.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<ContentUnlocker> contentUnlockerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<UserRewardUseCase> userRewardUseCaseProvider;

  public GiftControlViewModel_Factory(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.localStorageProvider = localStorageProvider;
    this.contentUnlockerProvider = contentUnlockerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.userRewardUseCaseProvider = userRewardUseCaseProvider;
  }

  @Override
  public GiftControlViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order,
    // from analytics through the reward use case. If one throws, no view model is built.
    return newInstance(analyticsProvider.get(), localStorageProvider.get(), contentUnlockerProvider.get(), giftManagerProvider.get(), userRewardUseCaseProvider.get());
  }

  public static GiftControlViewModel_Factory create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider) {
    return new GiftControlViewModel_Factory(analyticsProvider, localStorageProvider, contentUnlockerProvider, giftManagerProvider, userRewardUseCaseProvider);
  }

  /**
   * Takes resolved values instead of providers, and its parameter order must match the
   * GiftControlViewModel constructor.
   */
  public static GiftControlViewModel newInstance(SwissKnifeAnalytics analytics,
      AppLocalStorage storage, ContentUnlocker unlocker, GiftManager manager, UserRewardUseCase uruc) {
    return new GiftControlViewModel(analytics, storage, unlocker, manager, uruc);
  }
}
