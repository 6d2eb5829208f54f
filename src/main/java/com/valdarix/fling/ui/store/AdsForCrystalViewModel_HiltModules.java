package com.valdarix.fling.ui.store;

/**
 * Hand-written counterpart of Hilt's generated modules for AdsForCrystalViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class AdsForCrystalViewModel_HiltModules {
  private AdsForCrystalViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
