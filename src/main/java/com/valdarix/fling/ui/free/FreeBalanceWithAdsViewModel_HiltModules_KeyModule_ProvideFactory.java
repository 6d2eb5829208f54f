/*
 * Exposes the boolean returned by FreeBalanceWithAdsViewModel_HiltModules.KeyModule.provide as a
 * Factory of Boolean. create always returns one shared instance, and get boxes the result of the
 * static provide method.
 */
package com.valdarix.fling.ui.free;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FreeBalanceWithAdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FreeBalanceWithAdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Loading the InstanceHolder class on first access creates the single instance lazily. The JVM
    // guarantees that this class initialization runs only once, even when several threads call
    // create.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FreeBalanceWithAdsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FreeBalanceWithAdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeBalanceWithAdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
