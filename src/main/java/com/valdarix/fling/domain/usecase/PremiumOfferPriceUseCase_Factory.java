/*
 * Creates PremiumOfferPriceUseCase instances from a FlingRemoteConfig, a DiscountUseCase and a
 * FlingBillingService. The factory stores the three providers. On each get it resolves them in
 * that order before calling newInstance, which runs the use case constructor.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumOfferPriceUseCase_Factory
    implements Factory<PremiumOfferPriceUseCase> {
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<FlingBillingService> billingProvider;

  public PremiumOfferPriceUseCase_Factory(
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<FlingBillingService> billingProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.billingProvider = billingProvider;
  }

  /**
   * A provider that throws here aborts construction, so the exception reaches whoever asked for
   * the use case.
   */
  @Override
  public PremiumOfferPriceUseCase get() {
    return newInstance(
        remoteConfigProvider.get(),
        discountUseCaseProvider.get(),
        billingProvider.get());
  }

  public static PremiumOfferPriceUseCase_Factory create(
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<FlingBillingService> billingProvider) {
    return new PremiumOfferPriceUseCase_Factory(
        remoteConfigProvider,
        discountUseCaseProvider,
        billingProvider);
  }

  /**
   * Takes already-resolved collaborators; get is the only caller shown.
   */
  public static PremiumOfferPriceUseCase newInstance(
      FlingRemoteConfig config,
      DiscountUseCase duc,
      FlingBillingService service) {
    return new PremiumOfferPriceUseCase(config, duc, service);
  }
}
