/*
 * Exposes the value of WheelPrizeDiscountViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory of Boolean through one shared instance.
 */
package com.valdarix.fling.feature.wheel.ui;

import dagger.internal.Factory;

public final class WheelPrizeDiscountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WheelPrizeDiscountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WheelPrizeDiscountViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads on the first call to create, and the JVM runs its static initializer
   * once, so every caller gets the same instance without locking.
   */
  private static final class InstanceHolder {
    private static final WheelPrizeDiscountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WheelPrizeDiscountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
