/*
 * Supplies, as a Dagger Factory<Boolean>, the boolean that
 * BadAdsViewModel_HiltModules.KeyModule.provide returns; get boxes it.
 */
package com.valdarix.fling.feature.badads;

import dagger.internal.Factory;

public final class BadAdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BadAdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BadAdsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the shared INSTANCE is built on the first create call, when the JVM first
   * initializes this class.
   */
  private static final class InstanceHolder {
    private static final BadAdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BadAdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
