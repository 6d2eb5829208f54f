/*
 * Builds AdBreakViewModel objects from four Dagger providers for app resources, billing, the
 * ads-plus manager and the ads-plus flow use case. The constructor, or create, stores the
 * providers without calling them. Every get() takes one value from each provider and passes them
 * in that fixed order to newInstance, which runs the view model's constructor. newInstance can
 * also be called directly by code that already holds the four dependencies.
 */
package com.valdarix.fling.feature.adsplus;

import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AdsPlusManager;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdBreakViewModel_Factory implements Factory<AdBreakViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<AdsPlusManager> adsPlusManagerProvider;

  private final Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider;

  public AdBreakViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.billingProvider = billingProvider;
    this.adsPlusManagerProvider = adsPlusManagerProvider;
    this.adsPlusFlowUseCaseProvider = adsPlusFlowUseCaseProvider;
  }

  @Override
  public AdBreakViewModel get() {
    // Each call returns a new view model, because newInstance always uses new. The providers are
    // called left to right, so dependencies are built in parameter order.
    return newInstance(appResourcesProvider.get(), billingProvider.get(), adsPlusManagerProvider.get(), adsPlusFlowUseCaseProvider.get());
  }

  public static AdBreakViewModel_Factory create(Provider<AppResources> appResourcesProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AdsPlusManager> adsPlusManagerProvider,
      Provider<AdsPlusFlowUseCase> adsPlusFlowUseCaseProvider) {
    return new AdBreakViewModel_Factory(appResourcesProvider, billingProvider, adsPlusManagerProvider, adsPlusFlowUseCaseProvider);
  }

  /**
   * Values go straight through, so this parameter order must match AdBreakViewModel's constructor.
   */
  public static AdBreakViewModel newInstance(AppResources appResources,
      FlingBillingService billing, AdsPlusManager adsPlusManager,
      AdsPlusFlowUseCase adsPlusFlowUseCase) {
    return new AdBreakViewModel(appResources, billing, adsPlusManager, adsPlusFlowUseCase);
  }
}
