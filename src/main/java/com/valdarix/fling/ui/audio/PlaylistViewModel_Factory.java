/*
 * Builds PlaylistViewModel instances from thirteen providers, one per constructor argument. The
 * constructor and the static create() only store the providers. get() asks each provider for a
 * value in a fixed order and passes them to newInstance, which calls the PlaylistViewModel
 * constructor. The stored providers are the only state, so every get() returns a new view model;
 * whether the dependencies inside it are shared depends on the providers supplied.
 */
package com.valdarix.fling.ui.audio;

import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.AudioPlayerManager;
import com.valdarix.fling.domain.manager.NetworkManager;
import com.valdarix.fling.domain.usecase.BookmarkUseCase;
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.DownloadStateUseCase;
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase;
import com.valdarix.fling.domain.usecase.EpisodeProgressUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.ui.book.helper.ContentUnlocker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Callers keep this object and call get() whenever they need a view model; the providers are set
 * once and never replaced.
 */
public final class PlaylistViewModel_Factory implements Factory<PlaylistViewModel> {
  /**
   * Each of the thirteen final fields below holds the source for one constructor argument, so the
   * set of dependencies is fixed when the factory is built.
   */
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider;

  private final Provider<ContentUnlocker> contentUnlockerProvider;

  private final Provider<AudioPlayerManager> audioPlayerManagerProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<EpisodeDownloadUseCase> episodeDownloadUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<DownloadStateUseCase> downloadStateUseCaseProvider;

  private final Provider<EpisodeProgressUseCase> episodeProgressUseCaseProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  /**
   * Arguments are stored as given with no null check, so a null provider only shows up as a
   * NullPointerException on the first get() call.
   */
  public PlaylistViewModel_Factory(Provider<FlingBookRepo> flingRepoProvider,
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<EpisodeDownloadUseCase> episodeDownloadUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<EpisodeProgressUseCase> episodeProgressUseCaseProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.crystalFlowUseCaseProvider = crystalFlowUseCaseProvider;
    this.contentUnlockerProvider = contentUnlockerProvider;
    this.audioPlayerManagerProvider = audioPlayerManagerProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.episodeDownloadUseCaseProvider = episodeDownloadUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.downloadStateUseCaseProvider = downloadStateUseCaseProvider;
    this.episodeProgressUseCaseProvider = episodeProgressUseCaseProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
  }

  @Override
  public PlaylistViewModel get() {
    // Each call asks every provider once, left to right in the order shown. If any provider
    // throws, the later providers are not asked and no view model is created.
    return newInstance(flingRepoProvider.get(), crystalFlowUseCaseProvider.get(), contentUnlockerProvider.get(), audioPlayerManagerProvider.get(), premiumFlowUseCaseProvider.get(), episodeDownloadUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), downloadStateUseCaseProvider.get(), episodeProgressUseCaseProvider.get(), appResourcesProvider.get(), bookmarkUseCaseProvider.get(), networkManagerProvider.get(), discountUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it adds no caching, so two calls give two
   * separate factories.
   */
  public static PlaylistViewModel_Factory create(Provider<FlingBookRepo> flingRepoProvider,
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<AudioPlayerManager> audioPlayerManagerProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<EpisodeDownloadUseCase> episodeDownloadUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<EpisodeProgressUseCase> episodeProgressUseCaseProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DiscountUseCase> discountUseCaseProvider) {
    return new PlaylistViewModel_Factory(flingRepoProvider, crystalFlowUseCaseProvider, contentUnlockerProvider, audioPlayerManagerProvider, premiumFlowUseCaseProvider, episodeDownloadUseCaseProvider, timeBalanceTransactionUseCaseProvider, downloadStateUseCaseProvider, episodeProgressUseCaseProvider, appResourcesProvider, bookmarkUseCaseProvider, networkManagerProvider, discountUseCaseProvider);
  }

  /**
   * Builds the view model from ready-made values and skips the providers entirely. This is where
   * the argument order is matched to the PlaylistViewModel constructor; because all thirteen types
   * differ, a mismatched order fails to compile rather than at runtime.
   */
  public static PlaylistViewModel newInstance(FlingBookRepo flingRepo,
      CrystalFlowUseCase crystalFlowUseCase, ContentUnlocker contentUnlocker,
      AudioPlayerManager audioPlayerManager, PremiumFlowUseCase premiumFlowUseCase,
      EpisodeDownloadUseCase episodeDownloadUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      DownloadStateUseCase downloadStateUseCase, EpisodeProgressUseCase episodeProgressUseCase,
      AppResources appResources, BookmarkUseCase bookmarkUseCase,
      NetworkManager networkManager, DiscountUseCase discountUseCase) {
    // No argument is checked here, so whatever the providers returned, including null, reaches the
    // constructor unchanged.
    return new PlaylistViewModel(flingRepo, crystalFlowUseCase, contentUnlocker, audioPlayerManager, premiumFlowUseCase, episodeDownloadUseCase, timeBalanceTransactionUseCase, downloadStateUseCase, episodeProgressUseCase, appResources, bookmarkUseCase, networkManager, discountUseCase);
  }
}
