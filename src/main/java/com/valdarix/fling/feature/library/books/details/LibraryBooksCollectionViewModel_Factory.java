/*
 * Builds LibraryBooksCollectionViewModel instances from a saved-state handle, a library use case
 * and a book-like use case. get pulls one value from each of the three providers and passes them
 * to newInstance, which calls the view model constructor. create only wraps the given providers.
 */
package com.valdarix.fling.feature.library.books.details;

import androidx.lifecycle.SavedStateHandle;

import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.LibraryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryBooksCollectionViewModel_Factory implements Factory<LibraryBooksCollectionViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LibraryUseCase> libraryUseCaseProvider;

  private final Provider<BookLikeUseCase> bookLikeUseCaseProvider;

  public LibraryBooksCollectionViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LibraryUseCase> libraryUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.libraryUseCaseProvider = libraryUseCaseProvider;
    this.bookLikeUseCaseProvider = bookLikeUseCaseProvider;
  }

  @Override
  public LibraryBooksCollectionViewModel get() {
    // Every call builds a new view model and queries each provider again.
    return newInstance(savedStateHandleProvider.get(), libraryUseCaseProvider.get(), bookLikeUseCaseProvider.get());
  }

  public static LibraryBooksCollectionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LibraryUseCase> libraryUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider) {
    return new LibraryBooksCollectionViewModel_Factory(savedStateHandleProvider, libraryUseCaseProvider, bookLikeUseCaseProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model directly, without
   * providers.
   */
  public static LibraryBooksCollectionViewModel newInstance(SavedStateHandle savedStateHandle,
      LibraryUseCase libraryUseCase, BookLikeUseCase bookLikeUseCase) {
    return new LibraryBooksCollectionViewModel(savedStateHandle, libraryUseCase, bookLikeUseCase);
  }
}
