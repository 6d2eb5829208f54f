/*
 * Writes BookRootFragment's single injected field, bookSeriesHeaderUseCase, from a Provider.
 * injectMembers fetches one value per call, and the static method can set the field on its own. It
 * has to run before onViewCreated reads the lateinit field, which would otherwise throw.
 */
package com.valdarix.fling.ui.book;

import com.valdarix.fling.domain.usecase.BookSeriesHeaderUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookRootFragment_MembersInjector implements MembersInjector<BookRootFragment> {
  private final Provider<BookSeriesHeaderUseCase> bookSeriesHeaderUseCaseProvider;

  public BookRootFragment_MembersInjector(Provider<BookSeriesHeaderUseCase> bookSeriesHeaderUseCaseProvider) {
    this.bookSeriesHeaderUseCaseProvider = bookSeriesHeaderUseCaseProvider;
  }

  public static MembersInjector<BookRootFragment> create(Provider<BookSeriesHeaderUseCase> bookSeriesHeaderUseCaseProvider) {
    return new BookRootFragment_MembersInjector(bookSeriesHeaderUseCaseProvider);
  }

  @Override
  public void injectMembers(BookRootFragment instance) {
    // Asks the provider once per injection and assigns the result without checking it.
    injectBookSeriesHeaderUseCase(instance, bookSeriesHeaderUseCaseProvider.get());
  }

  public static void injectBookSeriesHeaderUseCase(BookRootFragment instance, BookSeriesHeaderUseCase bookSeriesHeaderUseCase) {
    instance.bookSeriesHeaderUseCase = bookSeriesHeaderUseCase;
  }
}
