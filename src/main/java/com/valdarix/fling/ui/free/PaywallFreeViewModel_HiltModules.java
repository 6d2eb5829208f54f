package com.valdarix.fling.ui.free;

/**
 * Hand-written counterpart of Hilt's generated modules for PaywallFreeViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class PaywallFreeViewModel_HiltModules {
  private PaywallFreeViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
