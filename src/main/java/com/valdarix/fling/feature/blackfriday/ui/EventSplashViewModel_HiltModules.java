package com.valdarix.fling.feature.blackfriday.ui;

/**
 * Hand-written counterpart of Hilt's generated modules for EventSplashViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class EventSplashViewModel_HiltModules {
  private EventSplashViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
