/*
 * Fills the dependency fields of an already-constructed RewardsFragment, rather than creating the
 * fragment. injectMembers resolves four providers and assigns the results through the static
 * inject methods. These write straight to the fragment's fields, so those fields must be visible
 * within this package.
 */
package com.valdarix.fling.feature.gifts.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.feature.gifts.GiftManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps one provider per injected field. The same injector can be applied to many fragment
 * instances.
 */
public final class RewardsFragment_MembersInjector implements MembersInjector<RewardsFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  public RewardsFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<GiftManager> giftManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
  }

  public static MembersInjector<RewardsFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<GiftManager> giftManagerProvider) {
    return new RewardsFragment_MembersInjector(analyticsProvider, remoteConfigProvider, timeBalanceManagerProvider, giftManagerProvider);
  }

  /**
   * Assigns fields in a fixed order: analytics, remoteConfig, timeBalanceManager, then
   * giftManager. Calling it again on the same fragment re-resolves every provider and overwrites
   * all four fields.
   */
  @Override
  public void injectMembers(RewardsFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
  }

  /**
   * Each static inject method is a plain field assignment. It can set one field with a chosen
   * object without resolving the other providers.
   */
  public static void injectAnalytics(RewardsFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(RewardsFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTimeBalanceManager(RewardsFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectGiftManager(RewardsFragment instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }
}
