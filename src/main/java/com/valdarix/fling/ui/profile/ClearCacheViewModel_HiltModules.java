package com.valdarix.fling.ui.profile;

/**
 * Hand-written counterpart of Hilt's generated modules for ClearCacheViewModel. Only the key module that the
 * checked-in ClearCacheViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class ClearCacheViewModel_HiltModules {
  private ClearCacheViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
