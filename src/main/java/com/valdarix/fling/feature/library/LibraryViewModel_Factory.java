/*
 * Builds LibraryViewModel instances from providers of an Android Context, a library use case, a
 * book like use case and a follow author use case. The providers are stored once. Each get call
 * resolves all four in that order and passes them by position to newInstance, which calls the view
 * model constructor.
 */
package com.valdarix.fling.feature.library;

import android.content.Context;

import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.LibraryUseCase;
import com.valdarix.fling.ui.author.usecase.FollowAuthorUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  /**
   * These final fields are set only by the constructor. Since get dereferences all four, a null
   * provider shows up as a NullPointerException on the first get rather than at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LibraryUseCase> libraryUseCaseProvider;

  private final Provider<BookLikeUseCase> bookLikeUseCaseProvider;

  private final Provider<FollowAuthorUseCase> followAuthorUseCaseProvider;

  public LibraryViewModel_Factory(Provider<Context> contextProvider,
      Provider<LibraryUseCase> libraryUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider,
      Provider<FollowAuthorUseCase> followAuthorUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.libraryUseCaseProvider = libraryUseCaseProvider;
    this.bookLikeUseCaseProvider = bookLikeUseCaseProvider;
    this.followAuthorUseCaseProvider = followAuthorUseCaseProvider;
  }

  @Override
  public LibraryViewModel get() {
    // Arguments are evaluated left to right, so the Context is requested before any use case. If a
    // provider throws, the later ones are not asked and no view model is returned.
    return newInstance(contextProvider.get(), libraryUseCaseProvider.get(), bookLikeUseCaseProvider.get(), followAuthorUseCaseProvider.get());
  }

  public static LibraryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LibraryUseCase> libraryUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider,
      Provider<FollowAuthorUseCase> followAuthorUseCaseProvider) {
    return new LibraryViewModel_Factory(contextProvider, libraryUseCaseProvider, bookLikeUseCaseProvider, followAuthorUseCaseProvider);
  }

  /**
   * The parameter order, context, luc, bluc, then fauc, must match the LibraryViewModel
   * constructor, because the values are passed through by position.
   */
  public static LibraryViewModel newInstance(Context context, LibraryUseCase luc,
      BookLikeUseCase bluc, FollowAuthorUseCase fauc) {
    return new LibraryViewModel(context, luc, bluc, fauc);
  }
}
