/*
 * Wraps the boolean returned by PaywallFreeViewModel_HiltModules.KeyModule.provide in a Factory of
 * Boolean. create hands out one lazily created shared instance, and get boxes the static result.
 */
package com.valdarix.fling.ui.free;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaywallFreeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaywallFreeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on its first use, so the single instance is created then and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaywallFreeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PaywallFreeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaywallFreeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
