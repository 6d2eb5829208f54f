/*
 * Supplies the Boolean from AdsForCrystalViewModel_HiltModules.KeyModule.provide through a single
 * shared, stateless factory instance.
 */
package com.valdarix.fling.ui.store;

import dagger.internal.Factory;

public final class AdsForCrystalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdsForCrystalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazy holder idiom: the instance is created when InstanceHolder first loads, then reused.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdsForCrystalViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AdsForCrystalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdsForCrystalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
