package com.valdarix.fling.ui.free.combinedPaywalls;

/**
 * Hand-written counterpart of Hilt's generated modules for CombinedPaywallWithDiscountViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class CombinedPaywallWithDiscountViewModel_HiltModules {
  private CombinedPaywallWithDiscountViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
