package com.valdarix.fling.feature.auth;

/**
 * Hand-written counterpart of Hilt's generated modules for AuthWarningActionViewModel: only the key module that
 * the checked-in factory calls.
 */
public final class AuthWarningActionViewModel_HiltModules {
  private AuthWarningActionViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
