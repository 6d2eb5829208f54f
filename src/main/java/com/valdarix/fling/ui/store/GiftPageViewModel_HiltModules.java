package com.valdarix.fling.ui.store;

/**
 * Hand-written counterpart of Hilt's generated modules for GiftPageViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class GiftPageViewModel_HiltModules {
  private GiftPageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
