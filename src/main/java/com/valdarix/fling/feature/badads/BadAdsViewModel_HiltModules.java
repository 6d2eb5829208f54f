package com.valdarix.fling.feature.badads;

/**
 * Hand-written counterpart of Hilt's generated modules for BadAdsViewModel. Only the key module that the
 * checked-in BadAdsViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class BadAdsViewModel_HiltModules {
  private BadAdsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
