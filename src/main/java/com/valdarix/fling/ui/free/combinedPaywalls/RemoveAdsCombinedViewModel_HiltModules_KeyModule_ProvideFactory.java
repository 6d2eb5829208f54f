/*
 * Presents the boolean returned by RemoveAdsCombinedViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean>. A single lazily created instance comes from create(), and every get() call
 * boxes a new result of the static provide().
 */
package com.valdarix.fling.ui.free.combinedPaywalls;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoveAdsCombinedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemoveAdsCombinedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemoveAdsCombinedViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RemoveAdsCombinedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoveAdsCombinedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
