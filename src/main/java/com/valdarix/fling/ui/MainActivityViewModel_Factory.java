/*
 * Builds MainActivityViewModel instances for dependency injection. The constructor, or create,
 * stores 28 providers. Each get() call asks every provider for an instance and passes the results
 * to newInstance, which calls the view model's constructor in the same fixed order. Nothing is
 * resolved when the factory is built, because providers are consulted only in get(), so one
 * factory can yield many view models over time. Whether two view models share a dependency depends
 * on how each provider is bound, not on this class. The parameter lists of the constructor, create
 * and newInstance must keep one order, since two slots share the type AppLocalStorage and a swap
 * would still compile.
 */
package com.valdarix.fling.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.NetworkManager;
import com.valdarix.fling.domain.usecase.AdStatusUseCase;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.LocaleUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase;
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;
import com.valdarix.fling.feature.badads.CheckBadAdsUseCase;
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager;
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatOfferingsUseCase;
import com.valdarix.fling.feature.survey.usecase.SurveysUseCase;
import com.valdarix.fling.feature.web2app.Web2WaveUseCase;
import com.valdarix.fling.feature.wheel.FlingBonusManager;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;
import com.valdarix.fling.repository.AuthRepo;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MainActivityViewModel from its providers (hand-written in the style of a generated Dagger
 * factory).
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  // This is the first of 28 providers, held unresolved. The field order mirrors the constructor
  // parameters and the order in which get() resolves them.
  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  // This is the first of two AppLocalStorage providers. It fills the view model's second
  // constructor slot and localStorageProvider fills the seventh, so the two are told apart only by
  // position.
  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<ContinueListeningUseCase> continueListeningUseCaseProvider;

  private final Provider<SurveysUseCase> surveysUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<FlingBonusManager> bonusManagerProvider;

  // This second AppLocalStorage provider is seventh in every parameter list. It may yield the same
  // object as appLocalStorageProvider or a different one, depending on its binding.
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<FlingBookRepo> flingBookRepoProvider;

  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<RemoveAdsBannerUseCase> removeAdsBannerUseCaseProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<CheckBadAdsUseCase> checkBadAdsUseCaseProvider;

  private final Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AdStatusUseCase> adStatusUseCaseProvider;

  private final Provider<RevenueCatOfferingsUseCase> offeringsUseCaseProvider;

  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<Web2WaveUseCase> web2WaveUseCaseProvider;

  private final Provider<DtOfferWallManager> dtOfferWallManagerProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  // This is the last provider, so analytics is the 28th and final argument in get(), create and
  // newInstance.
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  // Each provider reference is stored as given, with no null check and no call to get(). A null
  // provider shows up only as a NullPointerException when get() reaches it.
  public MainActivityViewModel_Factory(Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<ContinueListeningUseCase> continueListeningUseCaseProvider,
      Provider<SurveysUseCase> surveysUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<FlingBonusManager> bonusManagerProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<FlingBookRepo> flingBookRepoProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<RemoveAdsBannerUseCase> removeAdsBannerUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<CheckBadAdsUseCase> checkBadAdsUseCaseProvider,
      Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AdStatusUseCase> adStatusUseCaseProvider,
      Provider<RevenueCatOfferingsUseCase> offeringsUseCaseProvider,
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<Web2WaveUseCase> web2WaveUseCaseProvider,
      Provider<DtOfferWallManager> dtOfferWallManagerProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    // These are plain field copies in declaration order. Adding a dependency means a new field, a
    // new parameter here and in create and newInstance, and a new argument at the matching
    // position in get().
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.continueListeningUseCaseProvider = continueListeningUseCaseProvider;
    this.surveysUseCaseProvider = surveysUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.bonusManagerProvider = bonusManagerProvider;
    this.localStorageProvider = localStorageProvider;
    this.billingProvider = billingProvider;
    this.authRepoProvider = authRepoProvider;
    this.flingBookRepoProvider = flingBookRepoProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.removeAdsBannerUseCaseProvider = removeAdsBannerUseCaseProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.checkBadAdsUseCaseProvider = checkBadAdsUseCaseProvider;
    this.premiumOfferPriceUseCaseProvider = premiumOfferPriceUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.adStatusUseCaseProvider = adStatusUseCaseProvider;
    this.offeringsUseCaseProvider = offeringsUseCaseProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.web2WaveUseCaseProvider = web2WaveUseCaseProvider;
    this.dtOfferWallManagerProvider = dtOfferWallManagerProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    // This is the last assignment. All fields are final, so after construction the factory never
    // changes its references and get() can be called repeatedly on the same instance.
    this.analyticsProvider = analyticsProvider;
  }

  // Factory extends javax.inject.Provider, so this method lets the injector treat the factory as
  // the provider of the view model.
  @Override
  public MainActivityViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // from premiumFlowUseCaseProvider to analyticsProvider. If any get() throws, the later
    // providers are not asked and no view model is built. Each call ends in a new
    // MainActivityViewModel, so two get() calls give two distinct instances.
    return newInstance(premiumFlowUseCaseProvider.get(), appLocalStorageProvider.get(), continueListeningUseCaseProvider.get(), surveysUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), bonusManagerProvider.get(), localStorageProvider.get(), billingProvider.get(), authRepoProvider.get(), flingBookRepoProvider.get(), wheelPrizeDiscountManagerProvider.get(), discountUseCaseProvider.get(), removeAdsBannerUseCaseProvider.get(), userProfileUseCaseProvider.get(), adsPlusFlowUseCaseProvider.get(), adsPlusManagerProvider.get(), checkBadAdsUseCaseProvider.get(), premiumOfferPriceUseCaseProvider.get(), remoteConfigProvider.get(), networkManagerProvider.get(), adStatusUseCaseProvider.get(), offeringsUseCaseProvider.get(), adsManagerProvider.get(), localeUseCaseProvider.get(), web2WaveUseCaseProvider.get(), dtOfferWallManagerProvider.get(), audioPlayerManagerProvider.get(), analyticsProvider.get());
  }

  // This static entry point only forwards to the constructor and caches nothing. Each call returns
  // a separate factory holding the same provider references.
  public static MainActivityViewModel_Factory create(Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<ContinueListeningUseCase> continueListeningUseCaseProvider,
      Provider<SurveysUseCase> surveysUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<FlingBonusManager> bonusManagerProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<FlingBookRepo> flingBookRepoProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<RemoveAdsBannerUseCase> removeAdsBannerUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<CheckBadAdsUseCase> checkBadAdsUseCaseProvider,
      Provider<PremiumOfferPriceUseCase> premiumOfferPriceUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AdStatusUseCase> adStatusUseCaseProvider,
      Provider<RevenueCatOfferingsUseCase> offeringsUseCaseProvider,
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<Web2WaveUseCase> web2WaveUseCaseProvider,
      Provider<DtOfferWallManager> dtOfferWallManagerProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    // The arguments are forwarded in the same positions as the parameters. With two
    // AppLocalStorage providers, a swapped pair here would compile and silently cross the two
    // slots.
    return new MainActivityViewModel_Factory(premiumFlowUseCaseProvider, appLocalStorageProvider, continueListeningUseCaseProvider, surveysUseCaseProvider, timeBalanceTransactionUseCaseProvider, bonusManagerProvider, localStorageProvider, billingProvider, authRepoProvider, flingBookRepoProvider, wheelPrizeDiscountManagerProvider, discountUseCaseProvider, removeAdsBannerUseCaseProvider, userProfileUseCaseProvider, adsPlusFlowUseCaseProvider, adsPlusManagerProvider, checkBadAdsUseCaseProvider, premiumOfferPriceUseCaseProvider, remoteConfigProvider, networkManagerProvider, adStatusUseCaseProvider, offeringsUseCaseProvider, adsManagerProvider, localeUseCaseProvider, web2WaveUseCaseProvider, dtOfferWallManagerProvider, audioPlayerManagerProvider, analyticsProvider);
  }

  // This builds the view model from dependencies that are already resolved, skipping providers
  // entirely. Because get() funnels through here, a change to the view model's constructor is made
  // in this call and in the lists that feed it.
  public static MainActivityViewModel newInstance(PremiumFlowUseCase premiumFlowUseCase,
      AppLocalStorage appLocalStorage,
      ContinueListeningUseCase continueListeningUseCase,
      SurveysUseCase surveysUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      FlingBonusManager bonusManager,
      AppLocalStorage localStorage,
      FlingBillingService billing,
      AuthRepo authRepo,
      FlingBookRepo flingBookRepo,
      WheelPrizeDiscountManager wheelPrizeDiscountManager,
      DiscountUseCase discountUseCase,
      RemoveAdsBannerUseCase removeAdsBannerUseCase,
      UserProfileUseCase userProfileUseCase,
      AdsPlusFlowUseCase adsPlusFlowUseCase,
      AdsPlusManager adsPlusManager,
      CheckBadAdsUseCase checkBadAdsUseCase,
      PremiumOfferPriceUseCase premiumOfferPriceUseCase,
      FlingRemoteConfig remoteConfig,
      NetworkManager networkManager,
      AdStatusUseCase adStatusUseCase,
      RevenueCatOfferingsUseCase offeringsUseCase,
      FlingPaywallAdsManager adsManager,
      LocaleUseCase localeUseCase,
      Web2WaveUseCase web2WaveUseCase,
      DtOfferWallManager dtOfferWallManager,
      AudioPlayerManager audioPlayerManager,
      SwissKnifeAnalytics analytics) {
    // The arguments reach the view model's constructor by position: appLocalStorage lands second
    // and localStorage seventh, matching their order in get().
    return new MainActivityViewModel(premiumFlowUseCase, appLocalStorage, continueListeningUseCase, surveysUseCase, timeBalanceTransactionUseCase, bonusManager, localStorage, billing, authRepo, flingBookRepo, wheelPrizeDiscountManager, discountUseCase, removeAdsBannerUseCase, userProfileUseCase, adsPlusFlowUseCase, adsPlusManager, checkBadAdsUseCase, premiumOfferPriceUseCase, remoteConfig, networkManager, adStatusUseCase, offeringsUseCase, adsManager, localeUseCase, web2WaveUseCase, dtOfferWallManager, audioPlayerManager, analytics);
  }
}
