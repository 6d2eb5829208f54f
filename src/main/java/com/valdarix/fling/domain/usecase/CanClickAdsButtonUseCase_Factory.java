/*
 * Builds CanClickAdsButtonUseCase objects by resolving the ads manager and an AdStatusUseCase on
 * each get() and passing both to newInstance.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanClickAdsButtonUseCase_Factory implements Factory<CanClickAdsButtonUseCase> {
  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  /**
   * If this provider is backed by AdStatusUseCase_Factory, each get() here also resolves that
   * factory's ads manager and network manager providers.
   */
  private final Provider<AdStatusUseCase> adStatusUseCaseProvider;

  public CanClickAdsButtonUseCase_Factory(Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AdStatusUseCase> adStatusUseCaseProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.adStatusUseCaseProvider = adStatusUseCaseProvider;
  }

  @Override
  public CanClickAdsButtonUseCase get() {
    return newInstance(adsManagerProvider.get(), adStatusUseCaseProvider.get());
  }

  public static CanClickAdsButtonUseCase_Factory create(
      Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AdStatusUseCase> adStatusUseCaseProvider) {
    return new CanClickAdsButtonUseCase_Factory(adsManagerProvider, adStatusUseCaseProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static CanClickAdsButtonUseCase newInstance(FlingPaywallAdsManager adsManager,
      AdStatusUseCase adStatusUseCase) {
    return new CanClickAdsButtonUseCase(adsManager, adStatusUseCase);
  }
}
