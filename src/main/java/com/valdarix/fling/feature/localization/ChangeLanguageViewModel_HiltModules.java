package com.valdarix.fling.feature.localization;

/**
 * Hand-written counterpart of Hilt's generated modules for ChangeLanguageViewModel. Only the key module that the
 * checked-in ChangeLanguageViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class ChangeLanguageViewModel_HiltModules {
  private ChangeLanguageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
