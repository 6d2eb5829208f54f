/*
 * Wraps the boolean from CombinedPaywallWithDiscountViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean>. create() hands out one shared instance, built lazily through the holder class.
 * get() boxes a fresh result of the static provide() on every call.
 */
package com.valdarix.fling.ui.free.combinedPaywalls;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CombinedPaywallWithDiscountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CombinedPaywallWithDiscountViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CombinedPaywallWithDiscountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CombinedPaywallWithDiscountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CombinedPaywallWithDiscountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
