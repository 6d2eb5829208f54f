/*
 * Provides a Boolean taken from LibraryBooksCollectionViewModel_HiltModules.KeyModule.provide, and
 * get boxes that value.
 */
package com.valdarix.fling.feature.library.books.details;

import dagger.internal.Factory;

public final class LibraryBooksCollectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LibraryBooksCollectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first access, so one shared factory is created lazily and
    // safely across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LibraryBooksCollectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LibraryBooksCollectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LibraryBooksCollectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
