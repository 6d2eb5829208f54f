/*
 * Wraps StorePageViewModel_HiltModules.KeyModule.provide in a Dagger Boolean factory, with one
 * instance shared because it keeps no state.
 */
package com.valdarix.fling.ui.store;

import dagger.internal.Factory;

public final class StorePageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StorePageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazily created through InstanceHolder, whose class loading is thread-safe, and reused on
    // every later call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StorePageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StorePageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StorePageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
