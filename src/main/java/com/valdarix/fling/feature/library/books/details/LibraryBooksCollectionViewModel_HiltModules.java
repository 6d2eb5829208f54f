package com.valdarix.fling.feature.library.books.details;

/**
 * Hand-written counterpart of Hilt's generated modules for LibraryBooksCollectionViewModel. Only the key module that the
 * checked-in LibraryBooksCollectionViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class LibraryBooksCollectionViewModel_HiltModules {
  private LibraryBooksCollectionViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
