/*
 * Supplies RevenueCatOfferingsUseCase objects through one shared factory whose get builds a new
 * use case with the no-argument constructor on every call.
 */
package com.valdarix.fling.feature.revenuecat_paywall;

import dagger.internal.Factory;

public final class RevenueCatOfferingsUseCase_Factory implements Factory<RevenueCatOfferingsUseCase> {
  @Override
  public RevenueCatOfferingsUseCase get() {
    return newInstance();
  }

  public static RevenueCatOfferingsUseCase_Factory create() {
    // The holder class gives one lazily created factory that all callers share.
    return InstanceHolder.INSTANCE;
  }

  public static RevenueCatOfferingsUseCase newInstance() {
    return new RevenueCatOfferingsUseCase();
  }

  private static final class InstanceHolder {
    private static final RevenueCatOfferingsUseCase_Factory INSTANCE = new RevenueCatOfferingsUseCase_Factory();
  }
}
