/*
 * Builds FilterBooksUseCase objects from the book repo and a SearchBooksUseCase taken from the
 * parent use case package. The two providers are stored at construction, and get() reads them in
 * order and passes the values to newInstance, which calls the constructor. Every call returns a
 * new filter use case, and the search use case is resolved only at that point.
 */
package com.valdarix.fling.domain.usecase.search;

import com.valdarix.fling.domain.usecase.SearchBooksUseCase;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterBooksUseCase_Factory implements Factory<FilterBooksUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  /**
   * Provider of another use case, resolved only when get() runs.
   */
  private final Provider<SearchBooksUseCase> searchBooksUseCaseProvider;

  public FilterBooksUseCase_Factory(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<SearchBooksUseCase> searchBooksUseCaseProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.searchBooksUseCaseProvider = searchBooksUseCaseProvider;
  }

  @Override
  public FilterBooksUseCase get() {
    return newInstance(flingRepoProvider.get(), searchBooksUseCaseProvider.get());
  }

  public static FilterBooksUseCase_Factory create(Provider<FlingBookRepo> flingRepoProvider,
      Provider<SearchBooksUseCase> searchBooksUseCaseProvider) {
    return new FilterBooksUseCase_Factory(flingRepoProvider, searchBooksUseCaseProvider);
  }

  /**
   * Builds the use case from values the caller already holds; get() delegates here.
   */
  public static FilterBooksUseCase newInstance(FlingBookRepo flingRepo,
      SearchBooksUseCase searchBooksUseCase) {
    return new FilterBooksUseCase(flingRepo, searchBooksUseCase);
  }
}
