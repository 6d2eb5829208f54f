/*
 * Exposes GiftsViewModel_HiltModules.KeyModule.provide as a Dagger Boolean factory, with one
 * shared instance because nothing is stored.
 */
package com.valdarix.fling.ui.store;

import dagger.internal.Factory;

public final class GiftsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GiftsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class defers creating the instance until this first call; the JVM
    // guarantees it is created once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GiftsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GiftsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GiftsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
