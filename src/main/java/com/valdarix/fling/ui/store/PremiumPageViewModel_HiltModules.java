package com.valdarix.fling.ui.store;

/**
 * Hand-written counterpart of Hilt's generated modules for PremiumPageViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class PremiumPageViewModel_HiltModules {
  private PremiumPageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
