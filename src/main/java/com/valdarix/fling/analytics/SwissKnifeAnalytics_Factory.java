/*
 * Creates SwissKnifeAnalytics objects from six dependencies: the user profile, book and author
 * repositories, the analytics object, the book series header use case and the series repository.
 * The constructor only stores providers. get() resolves all six in that order and passes them by
 * position to newInstance, which calls the SwissKnifeAnalytics constructor. create() builds the
 * factory from providers, while newInstance serves callers that already hold concrete values.
 */
package com.valdarix.fling.analytics;

import com.valdarix.fling.domain.usecase.BookSeriesHeaderUseCase;
import com.valdarix.fling.feature.shortz.repo.SeriesRepo;
import com.valdarix.fling.repository.FlingAuthorRepo;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwissKnifeAnalytics_Factory implements Factory<SwissKnifeAnalytics> {
  private final Provider<FlingUserProfileRepo> userProfileRepoProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingAuthorRepo> flingAuthorRepoProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<BookSeriesHeaderUseCase> bookSeriesUseCaseProvider;

  private final Provider<SeriesRepo> seriesRepoProvider;

  /**
   * Providers are kept rather than resolved here, so building the factory does not create any
   * repository; that happens only inside get().
   */
  public SwissKnifeAnalytics_Factory(Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingAuthorRepo> flingAuthorRepoProvider,
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<BookSeriesHeaderUseCase> bookSeriesUseCaseProvider,
      Provider<SeriesRepo> seriesRepoProvider) {
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.flingAuthorRepoProvider = flingAuthorRepoProvider;
    this.analyticsProvider = analyticsProvider;
    this.bookSeriesUseCaseProvider = bookSeriesUseCaseProvider;
    this.seriesRepoProvider = seriesRepoProvider;
  }

  @Override
  public SwissKnifeAnalytics get() {
    // The arguments line up with the SwissKnifeAnalytics constructor parameter by parameter. Every
    // call resolves all six providers again and returns a new, uncached instance.
    return newInstance(userProfileRepoProvider.get(), flingRepoProvider.get(), flingAuthorRepoProvider.get(), analyticsProvider.get(), bookSeriesUseCaseProvider.get(), seriesRepoProvider.get());
  }

  public static SwissKnifeAnalytics_Factory create(Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingAuthorRepo> flingAuthorRepoProvider,
      Provider<FlingAnalitycs> analyticsProvider,
      Provider<BookSeriesHeaderUseCase> bookSeriesUseCaseProvider,
      Provider<SeriesRepo> seriesRepoProvider) {
    return new SwissKnifeAnalytics_Factory(userProfileRepoProvider, flingRepoProvider, flingAuthorRepoProvider, analyticsProvider, bookSeriesUseCaseProvider, seriesRepoProvider);
  }

  public static SwissKnifeAnalytics newInstance(FlingUserProfileRepo userProfileRepo,
      FlingBookRepo flingRepo, FlingAuthorRepo flingAuthorRepo, FlingAnalitycs analytics,
      BookSeriesHeaderUseCase bookSeriesUseCase, SeriesRepo seriesRepo) {
    return new SwissKnifeAnalytics(userProfileRepo, flingRepo, flingAuthorRepo, analytics, bookSeriesUseCase, seriesRepo);
  }
}
