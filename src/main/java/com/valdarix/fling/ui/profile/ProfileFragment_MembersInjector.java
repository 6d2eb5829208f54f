/*
 * Fills seven dependency fields on an existing ProfileFragment instead of constructing one.
 * injectMembers pulls one value from each stored provider and hands it to a matching static inject
 * method, which assigns the field directly. Because this class writes those fields from the same
 * package, ProfileFragment cannot declare them private. The static setters can also be called
 * alone to set a single field without any provider.
 */
package com.valdarix.fling.ui.profile;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.domain.usecase.LocaleUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Providers are kept rather than their values, so each injectMembers call asks every provider
   * again.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingBillingService> billingServiceProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  /**
   * Only stores the providers. No provider is called and no null is rejected until injectMembers
   * runs.
   */
  public ProfileFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingBillingService> billingServiceProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.analyticsProvider = analyticsProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  /**
   * Returns the MembersInjector interface type and a new injector on each call, with the arguments
   * passed to the constructor in the same order.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingBillingService> billingServiceProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new ProfileFragment_MembersInjector(analyticsProvider, billingServiceProvider, timeBalanceManagerProvider, remoteConfigProvider, adsManagerProvider, appLocalStorageProvider, localeUseCaseProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Fields are set in this fixed order, from analytics to localeUseCase. If a provider throws,
    // the fields after it keep their old values, which can leave a fragment partly injected.
    // Calling injectMembers twice overwrites all seven fields with new provider results. A null
    // instance throws NullPointerException inside injectAnalytics, after analyticsProvider has
    // already been called.
    injectAnalytics(instance, analyticsProvider.get());
    injectBillingService(instance, billingServiceProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
    injectLocaleUseCase(instance, localeUseCaseProvider.get());
  }

  /**
   * Each static setter is a single field assignment with no null check, so passing null leaves
   * that field null on the fragment.
   */
  public static void injectAnalytics(ProfileFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBillingService(ProfileFragment instance,
      FlingBillingService billingService) {
    instance.billingService = billingService;
  }

  public static void injectTimeBalanceManager(ProfileFragment instance,
      FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectRemoteConfig(ProfileFragment instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAdsManager(ProfileFragment instance, FlingPaywallAdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectAppLocalStorage(ProfileFragment instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }

  public static void injectLocaleUseCase(ProfileFragment instance, LocaleUseCase localeUseCase) {
    instance.localeUseCase = localeUseCase;
  }
}
