/*
 * Supplies, as a Dagger Factory<Boolean>, the boolean from
 * PurplePaywallViewModel_HiltModules.KeyModule.provide; get boxes it and create always returns one
 * shared instance.
 */
package com.valdarix.fling.feature.blackfriday.ui;

import dagger.internal.Factory;

public final class PurplePaywallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PurplePaywallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PurplePaywallViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Its INSTANCE is built once, on the first create call, by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final PurplePaywallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurplePaywallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
