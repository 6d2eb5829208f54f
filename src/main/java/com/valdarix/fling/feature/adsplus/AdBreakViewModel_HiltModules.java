package com.valdarix.fling.feature.adsplus;

/**
 * Hand-written counterpart of Hilt's generated modules for AdBreakViewModel. Only the key module that the
 * checked-in AdBreakViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class AdBreakViewModel_HiltModules {
  private AdBreakViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
