/*
 * Exposes the boolean from AdBreakViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of
 * Boolean. get() boxes that value.
 */
package com.valdarix.fling.feature.adsplus;

import dagger.internal.Factory;

public final class AdBreakViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdBreakViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdBreakViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The factory has no state, so one instance is shared. The JVM builds it on first access to
     * InstanceHolder, which happens in create().
     */
    private static final AdBreakViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdBreakViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
