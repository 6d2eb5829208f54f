/*
 * Builds WheelPrizeDiscountViewModel objects from nine providers. They cover resources, billing,
 * remote config, local storage, the wheel discount manager, the user profile, analytics and two
 * ads-plus dependencies. The constructor only stores the providers. get() draws one value from
 * each, in constructor order, and passes them to newInstance, which calls the view model
 * constructor. create is a static shortcut for the constructor, and newInstance lets callers
 * supply every dependency themselves.
 */
package com.valdarix.fling.feature.wheel.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WheelPrizeDiscountViewModel_Factory implements Factory<WheelPrizeDiscountViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  /**
   * Has the same provider type that FlingBonusManager_Factory takes. Whether the view model and
   * the bonus manager see the same WheelPrizeDiscountManager therefore depends on how that binding
   * is scoped, not on this class.
   */
  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  /**
   * The two ads-plus providers are kept separately: AdsPlusManager and AdsPlusFlowUseCase reach
   * the constructor as the eighth and ninth arguments.
   */
  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  public WheelPrizeDiscountViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.billingProvider = billingProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localStorageProvider = localStorageProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
  }

  @Override
  public WheelPrizeDiscountViewModel get() {
    // All nine providers are queried on every call before the constructor runs. A provider that
    // throws stops construction, and nothing is returned.
    return newInstance(appResourcesProvider.get(), billingProvider.get(), remoteConfigProvider.get(), localStorageProvider.get(), wheelPrizeDiscountManagerProvider.get(), userProfileUseCaseProvider.get(), analyticsProvider.get(), adsPlusManagerProvider.get(), adsPlusFlowUseCaseProvider.get());
  }

  /**
   * Returns a fresh factory on each call, unlike the shared-instance create of the argument-free
   * factories in this package.
   */
  public static WheelPrizeDiscountViewModel_Factory create(
      Provider<AppResources> appResourcesProvider, Provider<FlingBillingService> billingProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider, Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider) {
    return new WheelPrizeDiscountViewModel_Factory(appResourcesProvider, billingProvider, remoteConfigProvider, localStorageProvider, wheelPrizeDiscountManagerProvider, userProfileUseCaseProvider, analyticsProvider, adsPlusManagerProvider, adsPlusFlowUseCaseProvider);
  }

  /**
   * Parameter order mirrors the view model constructor. This path takes no providers, so it suits
   * callers, such as tests, that build each dependency themselves.
   */
  public static WheelPrizeDiscountViewModel newInstance(AppResources appResources,
      FlingBillingService billing, FlingRemoteConfig remoteConfig, AppLocalStorage localStorage,
      WheelPrizeDiscountManager wheelPrizeDiscountManager, UserProfileUseCase userProfileUseCase,
      SwissKnifeAnalytics analytics, AdsPlusManager adsPlusManager,
      AdsPlusFlowUseCase adsPlusFlowUseCase) {
    return new WheelPrizeDiscountViewModel(appResources, billing, remoteConfig, localStorage, wheelPrizeDiscountManager, userProfileUseCase, analytics, adsPlusManager, adsPlusFlowUseCase);
  }
}
