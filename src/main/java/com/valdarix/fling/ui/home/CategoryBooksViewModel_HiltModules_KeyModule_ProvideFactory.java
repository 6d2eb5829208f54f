/*
 * Supplies the constant true from KeyModule.provide as a Dagger Factory.
 */
package com.valdarix.fling.ui.home;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryBooksViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryBooksViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates the first time it is used; the
    // factory keeps no state, so one instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryBooksViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CategoryBooksViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryBooksViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
