package com.valdarix.fling.feature.text_books;

/**
 * Hand-written counterpart of Hilt's generated modules for TextBookViewModel. Only the key module that the
 * checked-in TextBookViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class TextBookViewModel_HiltModules {
  private TextBookViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
