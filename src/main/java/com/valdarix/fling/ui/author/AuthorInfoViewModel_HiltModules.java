package com.valdarix.fling.ui.author;

/**
 * Hand-written counterpart of Hilt's generated modules for AuthorInfoViewModel. Only the key module that the
 * checked-in AuthorInfoViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class AuthorInfoViewModel_HiltModules {
  private AuthorInfoViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
