package com.valdarix.fling.feature.on_boarding;

/**
 * Hand-written counterpart of Hilt's generated modules for OnBoardingActivityViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class OnBoardingActivityViewModel_HiltModules {
  private OnBoardingActivityViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
