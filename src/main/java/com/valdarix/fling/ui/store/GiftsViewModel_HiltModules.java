package com.valdarix.fling.ui.store;

/**
 * Hand-written counterpart of Hilt's generated modules for GiftsViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class GiftsViewModel_HiltModules {
  private GiftsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
