package com.valdarix.fling.ui.free.combinedPaywalls;

/**
 * Hand-written counterpart of Hilt's generated modules for RemoveAdsCombinedViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class RemoveAdsCombinedViewModel_HiltModules {
  private RemoveAdsCombinedViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
