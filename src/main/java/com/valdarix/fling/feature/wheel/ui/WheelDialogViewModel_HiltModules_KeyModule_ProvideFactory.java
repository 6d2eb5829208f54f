/*
 * Exposes the value of WheelDialogViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of
 * Boolean. create returns one shared, stateless instance kept in a lazily loaded holder class.
 */
package com.valdarix.fling.feature.wheel.ui;

import dagger.internal.Factory;

public final class WheelDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive boolean from provide() is autoboxed to Boolean here.
    return provide();
  }

  public static WheelDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WheelDialogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WheelDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WheelDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
