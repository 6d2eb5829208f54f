package com.valdarix.fling.feature.edit_preferences;

/**
 * Hand-written counterpart of Hilt's generated modules for EditPreferencesViewModel. Only the key module that the
 * checked-in EditPreferencesViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class EditPreferencesViewModel_HiltModules {
  private EditPreferencesViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
