/*
 * Exposes the boolean from EditPreferencesViewModel_HiltModules.KeyModule.provide as a Dagger
 * Factory of Boolean, backed by a single lazily built factory instance.
 */
package com.valdarix.fling.feature.edit_preferences;

import dagger.internal.Factory;

public final class EditPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first create call, giving one INSTANCE without explicit
   * synchronisation.
   */
  private static final class InstanceHolder {
    private static final EditPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
