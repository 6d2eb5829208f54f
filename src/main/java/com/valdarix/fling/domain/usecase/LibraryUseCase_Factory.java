/*
 * Creates LibraryUseCase instances from five providers: a book repo, a DownloadStateUseCase, an
 * EpisodeVoicesIseCase, a FlingReviewRepo and a FilteredBooksUseCase. The factory is made through
 * create or its constructor and keeps only those providers in final fields. On every get it asks
 * each provider for a value, in the order listed. It hands the five results to newInstance, which
 * calls the LibraryUseCase constructor in the same order.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingReviewRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No caching happens here: two get calls build two LibraryUseCase objects.
 */
public final class LibraryUseCase_Factory implements Factory<LibraryUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<DownloadStateUseCase> downloadStateUseCaseProvider;

  private final Provider<EpisodeVoicesIseCase> episodeVoicesIseCaseProvider;

  private final Provider<FlingReviewRepo> reviewRepoProvider;

  private final Provider<FilteredBooksUseCase> filteredBooksUseCaseProvider;

  public LibraryUseCase_Factory(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<EpisodeVoicesIseCase> episodeVoicesIseCaseProvider,
      Provider<FlingReviewRepo> reviewRepoProvider,
      Provider<FilteredBooksUseCase> filteredBooksUseCaseProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.downloadStateUseCaseProvider = downloadStateUseCaseProvider;
    this.episodeVoicesIseCaseProvider = episodeVoicesIseCaseProvider;
    this.reviewRepoProvider = reviewRepoProvider;
    this.filteredBooksUseCaseProvider = filteredBooksUseCaseProvider;
  }

  /**
   * Each call resolves all five providers before constructing, so the cost of get includes
   * whatever those providers do.
   */
  @Override
  public LibraryUseCase get() {
    return newInstance(
        flingRepoProvider.get(),
        downloadStateUseCaseProvider.get(),
        episodeVoicesIseCaseProvider.get(),
        reviewRepoProvider.get(),
        filteredBooksUseCaseProvider.get());
  }

  public static LibraryUseCase_Factory create(
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<EpisodeVoicesIseCase> episodeVoicesIseCaseProvider,
      Provider<FlingReviewRepo> reviewRepoProvider,
      Provider<FilteredBooksUseCase> filteredBooksUseCaseProvider) {
    return new LibraryUseCase_Factory(
        flingRepoProvider,
        downloadStateUseCaseProvider,
        episodeVoicesIseCaseProvider,
        reviewRepoProvider,
        filteredBooksUseCaseProvider);
  }

  /**
   * Mirrors the constructor's parameter list one to one. Changing that constructor means changing
   * this signature, get and create together.
   */
  public static LibraryUseCase newInstance(
      FlingBookRepo bookRepo,
      DownloadStateUseCase dsuc,
      EpisodeVoicesIseCase evic,
      FlingReviewRepo reviewRepo,
      FilteredBooksUseCase fbuc) {
    return new LibraryUseCase(bookRepo, dsuc, evic, reviewRepo, fbuc);
  }
}
