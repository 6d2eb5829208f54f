/*
 * Creates CategoryBooksViewModel objects with their five dependencies. get() reads each stored
 * Provider in constructor order and passes the results to newInstance, which calls the
 * constructor; create() only builds the factory from providers.
 */
package com.valdarix.fling.ui.home;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.usecase.BookGroupUseCase;
import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.HideBannerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CategoryBooksViewModel_Factory implements Factory<CategoryBooksViewModel> {
  // Providers are kept instead of resolved values, so each view model built by get() receives
  // whatever the providers return at that moment.
  private final Provider<BookGroupUseCase> bookGroupUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<BookLikeUseCase> likeUseCaseProvider;

  private final Provider<HideBannerUseCase> hideBannerUseCaseProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public CategoryBooksViewModel_Factory(Provider<BookGroupUseCase> bookGroupUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<HideBannerUseCase> hideBannerUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    this.bookGroupUseCaseProvider = bookGroupUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.hideBannerUseCaseProvider = hideBannerUseCaseProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  @Override
  public CategoryBooksViewModel get() {
    // Builds a new view model on each call. This factory holds no instance, so any reuse across
    // calls has to come from the caller.
    return newInstance(bookGroupUseCaseProvider.get(), analyticsProvider.get(), likeUseCaseProvider.get(), hideBannerUseCaseProvider.get(), appLocalStorageProvider.get());
  }

  public static CategoryBooksViewModel_Factory create(
      Provider<BookGroupUseCase> bookGroupUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<HideBannerUseCase> hideBannerUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    // Builds the factory only; no dependency is resolved until get() runs.
    return new CategoryBooksViewModel_Factory(bookGroupUseCaseProvider, analyticsProvider, likeUseCaseProvider, hideBannerUseCaseProvider, appLocalStorageProvider);
  }

  public static CategoryBooksViewModel newInstance(BookGroupUseCase bookGroupUseCase,
      SwissKnifeAnalytics analytics, BookLikeUseCase likeUseCase,
      HideBannerUseCase hideBannerUseCase, AppLocalStorage appLocalStorage) {
    // Argument order must match the view model constructor: book group use case, analytics, like
    // use case, hide banner use case, local storage.
    return new CategoryBooksViewModel(bookGroupUseCase, analytics, likeUseCase, hideBannerUseCase, appLocalStorage);
  }
}
