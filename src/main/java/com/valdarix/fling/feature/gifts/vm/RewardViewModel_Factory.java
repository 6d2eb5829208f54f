/*
 * Builds RewardViewModel instances from twelve Dagger providers covering analytics, storage,
 * content unlocking, bonus and gift managers, several use cases, remote config, an Android Context
 * and a wheel prize discount manager. The constructor or create stores the providers once. Each
 * get call resolves all twelve and passes them by position to newInstance, which calls the
 * RewardViewModel constructor. Besides the stored providers, nothing is kept between get calls.
 */
package com.valdarix.fling.feature.gifts.vm;

import android.content.Context;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.ProfileRewardsFlowUseCase;
import com.valdarix.fling.feature.gifts.GiftManager;
import com.valdarix.fling.feature.gifts.usecases.RewardsUseCase;
import com.valdarix.fling.feature.wheel.FlingBonusManager;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;
import com.valdarix.fling.ui.book.helper.ContentUnlocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardViewModel_Factory implements Factory<RewardViewModel> {
  /**
   * Every provider field is final and assigned only in the constructor. Because get dereferences
   * all of them, a factory built with a null provider fails with a NullPointerException on its
   * first get, not at construction.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<ContentUnlocker> contentUnlockerProvider;

  private final Provider<FlingBonusManager> bonusManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<ProfileRewardsFlowUseCase> profileRewardsFlowUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  /**
   * The factory passes on whatever Context this provider yields; no code here picks between an
   * application context and any other kind.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<RewardsUseCase> rewardsUseCaseProvider;

  public RewardViewModel_Factory(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<FlingBonusManager> bonusManagerProvider, Provider<GiftManager> giftManagerProvider,
      Provider<ProfileRewardsFlowUseCase> profileRewardsFlowUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider, Provider<Context> contextProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<RewardsUseCase> rewardsUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.localStorageProvider = localStorageProvider;
    this.contentUnlockerProvider = contentUnlockerProvider;
    this.bonusManagerProvider = bonusManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.profileRewardsFlowUseCaseProvider = profileRewardsFlowUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.contextProvider = contextProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.rewardsUseCaseProvider = rewardsUseCaseProvider;
  }

  @Override
  public RewardViewModel get() {
    // Java evaluates arguments left to right, so the twelve providers are queried in parameter
    // order, analytics first and the rewards use case last. If one throws, the later providers are
    // never asked and no view model is created.
    return newInstance(analyticsProvider.get(), localStorageProvider.get(), contentUnlockerProvider.get(), bonusManagerProvider.get(), giftManagerProvider.get(), profileRewardsFlowUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), remoteConfigProvider.get(), contextProvider.get(), wheelPrizeDiscountManagerProvider.get(), discountUseCaseProvider.get(), rewardsUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor and keeps the same parameter order. Any change to the order
   * must be made here, in the constructor, in get and in newInstance together.
   */
  public static RewardViewModel_Factory create(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<FlingBonusManager> bonusManagerProvider, Provider<GiftManager> giftManagerProvider,
      Provider<ProfileRewardsFlowUseCase> profileRewardsFlowUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider, Provider<Context> contextProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<RewardsUseCase> rewardsUseCaseProvider) {
    return new RewardViewModel_Factory(analyticsProvider, localStorageProvider, contentUnlockerProvider, bonusManagerProvider, giftManagerProvider, profileRewardsFlowUseCaseProvider, premiumFlowUseCaseProvider, remoteConfigProvider, contextProvider, wheelPrizeDiscountManagerProvider, discountUseCaseProvider, rewardsUseCaseProvider);
  }

  /**
   * Receives resolved values rather than providers, so it can build a view model without going
   * through any provider. Each parameter maps to the same position in the RewardViewModel
   * constructor; for example, config is passed eighth and context ninth, just as get supplies
   * remoteConfigProvider and then contextProvider.
   */
  public static RewardViewModel newInstance(SwissKnifeAnalytics analytics, AppLocalStorage storage,
      ContentUnlocker unlocker, FlingBonusManager bonusManager, GiftManager giftManager,
      ProfileRewardsFlowUseCase prfuc, PremiumFlowUseCase pfuc, FlingRemoteConfig config,
      Context context, WheelPrizeDiscountManager wheelPrizeDiscountManager, DiscountUseCase duc,
      RewardsUseCase ruc) {
    return new RewardViewModel(analytics, storage, unlocker, bonusManager, giftManager, prfuc, pfuc, config, context, wheelPrizeDiscountManager, duc, ruc);
  }
}
