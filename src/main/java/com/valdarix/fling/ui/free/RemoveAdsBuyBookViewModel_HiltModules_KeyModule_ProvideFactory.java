/*
 * Exposes the Boolean from RemoveAdsBuyBookViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory, sharing a single stateless instance.
 */
package com.valdarix.fling.ui.free;

import dagger.internal.Factory;

public final class RemoveAdsBuyBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemoveAdsBuyBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemoveAdsBuyBookViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads only when create() first reads INSTANCE. The JVM's class initialization
   * makes that one creation thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final RemoveAdsBuyBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoveAdsBuyBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
