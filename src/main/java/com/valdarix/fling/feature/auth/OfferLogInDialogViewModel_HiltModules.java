package com.valdarix.fling.feature.auth;

/**
 * Hand-written counterpart of Hilt's generated modules for OfferLogInDialogViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class OfferLogInDialogViewModel_HiltModules {
  private OfferLogInDialogViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
