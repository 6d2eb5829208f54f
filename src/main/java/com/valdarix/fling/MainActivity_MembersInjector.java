/*
 * Copies one value from each provider it holds into the matching field of a MainActivity. The
 * constructor and create only keep the providers, and nothing is fetched until injectMembers runs.
 * injectMembers calls get on each provider in a fixed order and passes the result to the static
 * setter for that field. Each setter writes one field with no check, so it can also be called
 * alone with a value built elsewhere. Whether get returns a shared or a new object depends on the
 * provider passed in.
 */
package com.valdarix.fling;

import com.valdarix.fling.analytics.ActiveUserSessionRecorder;
import com.valdarix.fling.analytics.MarketingActivationAnalytics;
import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager;
import com.valdarix.fling.domain.manager.FriendInviteManager;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor;
import com.valdarix.fling.feature.appreview.AppReviewManager;
import com.valdarix.fling.feature.gifts.GiftManager;
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager;
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager;
import com.valdarix.fling.feature.wheel.FlingBonusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the seventeen @Inject fields of MainActivity. They stay unset until injectMembers runs,
 * which Hilt_MainActivity does at the start of onCreate.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The provider fields are final and set once by the constructor. They follow the same order as
   * the constructor and create parameters and the get calls in injectMembers, so a new field needs
   * a matching parameter, assignment, get call and setter.
   */
  private final Provider<AppLocalStorage> appStorageProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingPaywallAdsManager> adsProvider;

  private final Provider<FriendInviteManager> inviteManagerProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<FlingBonusManager> bonusManagerProvider;

  private final Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider;

  private final Provider<AppReviewManager> appReviewManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<ActiveUserSessionRecorder> userSessionRecorderProvider;

  private final Provider<AdLoadMonitor> adLoadMonitorProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<TheoremreachSurveyManager> theoremreachSurveyManagerProvider;

  private final Provider<DtOfferWallManager> dtOfferWallManagerProvider;

  /**
   * Every parameter has a different Provider type, so passing two providers in swapped positions
   * fails to compile rather than filling the wrong field. No null check is made here; a null
   * provider only fails once injectMembers calls get on it.
   */
  public MainActivity_MembersInjector(Provider<AppLocalStorage> appStorageProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<FlingPaywallAdsManager> adsProvider,
      Provider<FriendInviteManager> inviteManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<FlingBonusManager> bonusManagerProvider,
      Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider,
      Provider<AppReviewManager> appReviewManagerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<ActiveUserSessionRecorder> userSessionRecorderProvider,
      Provider<AdLoadMonitor> adLoadMonitorProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<TheoremreachSurveyManager> theoremreachSurveyManagerProvider,
      Provider<DtOfferWallManager> dtOfferWallManagerProvider) {
    // These are plain assignments: no provider is asked for anything while the injector is built,
    // so building it creates none of the injected objects.
    this.appStorageProvider = appStorageProvider;
    this.billingProvider = billingProvider;
    this.adsProvider = adsProvider;
    this.inviteManagerProvider = inviteManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.bonusManagerProvider = bonusManagerProvider;
    this.marketingActivationAnalyticsProvider = marketingActivationAnalyticsProvider;
    this.appReviewManagerProvider = appReviewManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.userSessionRecorderProvider = userSessionRecorderProvider;
    this.adLoadMonitorProvider = adLoadMonitorProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.theoremreachSurveyManagerProvider = theoremreachSurveyManagerProvider;
    this.dtOfferWallManagerProvider = dtOfferWallManagerProvider;
  }

  /**
   * This static factory has the same parameter list as the constructor and returns the
   * MembersInjector interface type. Two calls with the same providers give two separate injectors
   * that share those providers.
   */
  public static MembersInjector<MainActivity> create(Provider<AppLocalStorage> appStorageProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<FlingPaywallAdsManager> adsProvider,
      Provider<FriendInviteManager> inviteManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<FlingBonusManager> bonusManagerProvider,
      Provider<MarketingActivationAnalytics> marketingActivationAnalyticsProvider,
      Provider<AppReviewManager> appReviewManagerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<ActiveUserSessionRecorder> userSessionRecorderProvider,
      Provider<AdLoadMonitor> adLoadMonitorProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<TheoremreachSurveyManager> theoremreachSurveyManagerProvider,
      Provider<DtOfferWallManager> dtOfferWallManagerProvider) {
    return new MainActivity_MembersInjector(appStorageProvider, billingProvider, adsProvider, inviteManagerProvider, analyticsProvider, remoteConfigProvider, timeBalanceManagerProvider, bonusManagerProvider, marketingActivationAnalyticsProvider, appReviewManagerProvider, giftManagerProvider, userSessionRecorderProvider, adLoadMonitorProvider, adsPlusManagerProvider, discountUseCaseProvider, theoremreachSurveyManagerProvider, dtOfferWallManagerProvider);
  }

  /**
   * Runs all the field writes against one activity in declaration order. A second call asks every
   * provider again and overwrites all fields; the injected flag in Hilt_MainActivity guards only
   * its own inject call, not direct calls here.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // If a get throws, the fields set before it keep their values and those after it stay unset,
    // since nothing here catches or rolls back.
    injectAppStorage(instance, appStorageProvider.get());
    injectBilling(instance, billingProvider.get());
    injectAds(instance, adsProvider.get());
    injectInviteManager(instance, inviteManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectTimeBalanceManager(instance, timeBalanceManagerProvider.get());
    injectBonusManager(instance, bonusManagerProvider.get());
    injectMarketingActivationAnalytics(instance, marketingActivationAnalyticsProvider.get());
    injectAppReviewManager(instance, appReviewManagerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    injectUserSessionRecorder(instance, userSessionRecorderProvider.get());
    injectAdLoadMonitor(instance, adLoadMonitorProvider.get());
    injectAdsPlusManager(instance, adsPlusManagerProvider.get());
    injectDiscountUseCase(instance, discountUseCaseProvider.get());
    injectTheoremreachSurveyManager(instance, theoremreachSurveyManagerProvider.get());
    // This is the last write. Once it returns, every field listed here holds whatever its provider
    // gave, and a null from a provider is stored as is.
    injectDtOfferWallManager(instance, dtOfferWallManagerProvider.get());
  }

  /**
   * The setters write the field directly, so each of these fields in MainActivity must be visible
   * from this class; making one private breaks compiling here. A null argument is stored without a
   * check.
   */
  public static void injectAppStorage(MainActivity instance, AppLocalStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectBilling(MainActivity instance, FlingBillingService billing) {
    instance.billing = billing;
  }

  public static void injectAds(MainActivity instance, FlingPaywallAdsManager ads) {
    instance.ads = ads;
  }

  public static void injectInviteManager(MainActivity instance, FriendInviteManager inviteManager) {
    instance.inviteManager = inviteManager;
  }

  /**
   * Like every setter here, this replaces any value already in the field, so calling it after
   * injectMembers swaps in another instance.
   */
  public static void injectAnalytics(MainActivity instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(MainActivity instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectTimeBalanceManager(MainActivity instance, FlingTimeBalanceManager timeBalanceManager) {
    instance.timeBalanceManager = timeBalanceManager;
  }

  public static void injectBonusManager(MainActivity instance, FlingBonusManager bonusManager) {
    instance.bonusManager = bonusManager;
  }

  public static void injectMarketingActivationAnalytics(MainActivity instance, MarketingActivationAnalytics marketingActivationAnalytics) {
    instance.marketingActivationAnalytics = marketingActivationAnalytics;
  }

  public static void injectAppReviewManager(MainActivity instance, AppReviewManager appReviewManager) {
    instance.appReviewManager = appReviewManager;
  }

  public static void injectGiftManager(MainActivity instance, GiftManager giftManager) {
    instance.giftManager = giftManager;
  }

  public static void injectUserSessionRecorder(MainActivity instance, ActiveUserSessionRecorder userSessionRecorder) {
    instance.userSessionRecorder = userSessionRecorder;
  }

  public static void injectAdLoadMonitor(MainActivity instance, AdLoadMonitor adLoadMonitor) {
    instance.adLoadMonitor = adLoadMonitor;
  }

  public static void injectAdsPlusManager(MainActivity instance, AdsPlusManager adsPlusManager) {
    instance.adsPlusManager = adsPlusManager;
  }

  public static void injectDiscountUseCase(MainActivity instance, DiscountUseCase discountUseCase) {
    instance.discountUseCase = discountUseCase;
  }

  public static void injectTheoremreachSurveyManager(MainActivity instance, TheoremreachSurveyManager theoremreachSurveyManager) {
    instance.theoremreachSurveyManager = theoremreachSurveyManager;
  }

  public static void injectDtOfferWallManager(MainActivity instance, DtOfferWallManager dtOfferWallManager) {
    instance.dtOfferWallManager = dtOfferWallManager;
  }
}
