/*
 * Builds EpisodeDownloadUseCase objects from four providers: a media download manager, a text-book
 * download manager, an EpisodeVoicesIseCase and a ContentUriResolver. The providers are handed in
 * once, through create or the constructor, and kept in final fields. They are read only when get
 * runs. get resolves each provider in declaration order and passes the results to newInstance, the
 * single place here that calls the use case constructor.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.feature.cdn.ContentUriResolver;
import com.valdarix.fling.feature.download.FlingMediaDownloadManager;
import com.valdarix.fling.feature.text_books.FlingTextBookDownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call asks every provider again. Whether the four collaborators are shared between use
 * case instances depends on how those providers are bound, not on this class.
 */
public final class EpisodeDownloadUseCase_Factory implements Factory<EpisodeDownloadUseCase> {
  private final Provider<FlingMediaDownloadManager> mediaDownloadManagerProvider;

  private final Provider<FlingTextBookDownloadManager> textDownloadManagerProvider;

  private final Provider<EpisodeVoicesIseCase> episodeVoicesIseCaseProvider;

  private final Provider<ContentUriResolver> contentUriResolverProvider;

  public EpisodeDownloadUseCase_Factory(
      Provider<FlingMediaDownloadManager> mediaDownloadManagerProvider,
      Provider<FlingTextBookDownloadManager> textDownloadManagerProvider,
      Provider<EpisodeVoicesIseCase> episodeVoicesIseCaseProvider,
      Provider<ContentUriResolver> contentUriResolverProvider) {
    this.mediaDownloadManagerProvider = mediaDownloadManagerProvider;
    this.textDownloadManagerProvider = textDownloadManagerProvider;
    this.episodeVoicesIseCaseProvider = episodeVoicesIseCaseProvider;
    this.contentUriResolverProvider = contentUriResolverProvider;
  }

  /**
   * Java evaluates arguments left to right, so the media manager is resolved first and the
   * resolver last. A provider that throws stops the build before the constructor runs.
   */
  @Override
  public EpisodeDownloadUseCase get() {
    return newInstance(
        mediaDownloadManagerProvider.get(),
        textDownloadManagerProvider.get(),
        episodeVoicesIseCaseProvider.get(),
        contentUriResolverProvider.get());
  }

  public static EpisodeDownloadUseCase_Factory create(
      Provider<FlingMediaDownloadManager> mediaDownloadManagerProvider,
      Provider<FlingTextBookDownloadManager> textDownloadManagerProvider,
      Provider<EpisodeVoicesIseCase> episodeVoicesIseCaseProvider,
      Provider<ContentUriResolver> contentUriResolverProvider) {
    return new EpisodeDownloadUseCase_Factory(
        mediaDownloadManagerProvider,
        textDownloadManagerProvider,
        episodeVoicesIseCaseProvider,
        contentUriResolverProvider);
  }

  /**
   * Static, so callers holding ready-made collaborators can build the use case without any
   * providers. The argument order matches the constructor call below.
   */
  public static EpisodeDownloadUseCase newInstance(
      FlingMediaDownloadManager mediaDownloadManager,
      FlingTextBookDownloadManager textDownloadManager,
      EpisodeVoicesIseCase evic,
      ContentUriResolver resolver) {
    return new EpisodeDownloadUseCase(mediaDownloadManager, textDownloadManager, evic, resolver);
  }
}
