package com.valdarix.fling.feature.recommendations_after_book;

/**
 * Hand-written counterpart of Hilt's generated modules for RecommendationAfterBookViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class RecommendationAfterBookViewModel_HiltModules {
  private RecommendationAfterBookViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
