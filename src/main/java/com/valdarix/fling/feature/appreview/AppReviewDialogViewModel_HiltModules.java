package com.valdarix.fling.feature.appreview;

/**
 * Hand-written counterpart of Hilt's generated modules for AppReviewDialogViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class AppReviewDialogViewModel_HiltModules {
  private AppReviewDialogViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
