package com.valdarix.fling.ui.splash;

/**
 * Hand-written counterpart of Hilt's generated modules for SplashRecommendationsViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class SplashRecommendationsViewModel_HiltModules {
  private SplashRecommendationsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
