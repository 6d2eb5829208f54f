package com.valdarix.fling.ui.paywall;

/**
 * Hand-written counterpart of Hilt's generated modules for RecommendationViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class RecommendationViewModel_HiltModules {
  private RecommendationViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
