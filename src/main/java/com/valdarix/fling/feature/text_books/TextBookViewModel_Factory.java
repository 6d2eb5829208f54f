/*
 * Creates TextBookViewModel instances from twenty-six Providers, one for each constructor
 * argument. The factory is built through create or the constructor, which keep the providers in
 * fields. Each call to get resolves every provider in turn and passes the results to newInstance,
 * which calls the view model's constructor positionally. Nothing is cached, so every get yields a
 * new view model, and its dependencies are new or shared according to each provider's own scoping.
 * newInstance can also be called with ready-made objects, skipping providers entirely.
 */
package com.valdarix.fling.feature.text_books;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.BaseBookUseCase;
import com.valdarix.fling.domain.usecase.BookSeriesNextUseCase;
import com.valdarix.fling.domain.usecase.BookmarkUseCase;
import com.valdarix.fling.domain.usecase.CompleteEpisodeUseCase;
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase;
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.DownloadStateUseCase;
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase;
import com.valdarix.fling.domain.usecase.JourneyImagesUseCase;
import com.valdarix.fling.domain.usecase.OneSignalTopicTagsUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;
import com.valdarix.fling.domain.usecase.UserRewardUseCase;
import com.valdarix.fling.feature.ConsumingUseCase;
import com.valdarix.fling.feature.cdn.ContentUriResolver;
import com.valdarix.fling.feature.text_books.usecase.SaveTextBookmarkUseCase;
import com.valdarix.fling.feature.text_books.usecase.TextTimeIsUpUseCase;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.ui.book.helper.ContentUnlocker;
import com.valdarix.fling.ui.review.usecase.LoadUserReviewUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Its only state is the final provider fields, and it holds no view model between calls, so each
 * get builds its own instance.
 */
public final class TextBookViewModel_Factory implements Factory<TextBookViewModel> {
  /**
   * The field order mirrors the argument order of the constructor, get and newInstance. The
   * mapping from provider to view model parameter is purely positional, so reordering one list
   * without the others would send values to the wrong slot wherever two slots share a type.
   */
  private final Provider<FlingBookRepo> flingRepoProvider;

  /**
   * First of two AppLocalStorage providers; its value fills the view model's second argument.
   */
  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider;

  private final Provider<BaseBookUseCase> baseBookUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<SaveTextBookmarkUseCase> saveTextBookmarkUseCaseProvider;

  private final Provider<ContinueListeningUseCase> continueListeningUseCaseProvider;

  private final Provider<JourneyImagesUseCase> journeyImagesUseCaseProvider;

  private final Provider<UserRewardUseCase> userRewardUseCaseProvider;

  private final Provider<LoadUserReviewUseCase> loadUserReviewUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<ContentUnlocker> contentUnlockerProvider;

  private final Provider<EpisodeDownloadUseCase> episodeDownloadUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  /**
   * Typed as BookSeriesNextUseCase despite its shorter name, and get feeds its value into the
   * bookSeriesNextUseCase parameter of newInstance.
   */
  private final Provider<BookSeriesNextUseCase> bookSeriesUseCaseProvider;

  private final Provider<DownloadStateUseCase> downloadStateUseCaseProvider;

  private final Provider<CompleteEpisodeUseCase> completeEpisodeUseCaseProvider;

  private final Provider<OneSignalTopicTagsUseCase> oneSignalTopicTagsUseCaseProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<RemoveAdsBannerUseCase> removeAdsBannerUseCaseProvider;

  /**
   * A second AppLocalStorage provider next to appLocalStorageProvider. get calls both separately,
   * so the view model's second and twenty-second arguments are the same object only if that
   * binding returns one shared instance.
   */
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<TextTimeIsUpUseCase> textTimeIsUpUseCaseProvider;

  private final Provider<ConsumingUseCase> consumingUseCaseProvider;

  /**
   * Resolved last by get, so if any earlier provider throws, this one is never asked for a value.
   */
  private final Provider<ContentUriResolver> contentUriResolverProvider;

  /**
   * Keeps each provider as passed, without null checks; a null provider throws only when get later
   * calls it.
   */
  public TextBookViewModel_Factory(Provider<FlingBookRepo> flingRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<BaseBookUseCase> baseBookUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<SaveTextBookmarkUseCase> saveTextBookmarkUseCaseProvider,
      Provider<ContinueListeningUseCase> continueListeningUseCaseProvider,
      Provider<JourneyImagesUseCase> journeyImagesUseCaseProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider,
      Provider<LoadUserReviewUseCase> loadUserReviewUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<EpisodeDownloadUseCase> episodeDownloadUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<BookSeriesNextUseCase> bookSeriesUseCaseProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<CompleteEpisodeUseCase> completeEpisodeUseCaseProvider,
      Provider<OneSignalTopicTagsUseCase> oneSignalTopicTagsUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<RemoveAdsBannerUseCase> removeAdsBannerUseCaseProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<TextTimeIsUpUseCase> textTimeIsUpUseCaseProvider,
      Provider<ConsumingUseCase> consumingUseCaseProvider,
      Provider<ContentUriResolver> contentUriResolverProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.crystalFlowUseCaseProvider = crystalFlowUseCaseProvider;
    this.baseBookUseCaseProvider = baseBookUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.saveTextBookmarkUseCaseProvider = saveTextBookmarkUseCaseProvider;
    this.continueListeningUseCaseProvider = continueListeningUseCaseProvider;
    this.journeyImagesUseCaseProvider = journeyImagesUseCaseProvider;
    this.userRewardUseCaseProvider = userRewardUseCaseProvider;
    this.loadUserReviewUseCaseProvider = loadUserReviewUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.contentUnlockerProvider = contentUnlockerProvider;
    this.episodeDownloadUseCaseProvider = episodeDownloadUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.bookSeriesUseCaseProvider = bookSeriesUseCaseProvider;
    this.downloadStateUseCaseProvider = downloadStateUseCaseProvider;
    this.completeEpisodeUseCaseProvider = completeEpisodeUseCaseProvider;
    this.oneSignalTopicTagsUseCaseProvider = oneSignalTopicTagsUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.removeAdsBannerUseCaseProvider = removeAdsBannerUseCaseProvider;
    this.localStorageProvider = localStorageProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.textTimeIsUpUseCaseProvider = textTimeIsUpUseCaseProvider;
    this.consumingUseCaseProvider = consumingUseCaseProvider;
    this.contentUriResolverProvider = contentUriResolverProvider;
  }

  /**
   * Resolves all twenty-six providers left to right, each exactly once per call, and hands the
   * results to newInstance. If one provider throws, those after it are not called and no view
   * model is created. Because AppLocalStorage occupies both the second and the twenty-second slot,
   * exchanging those two arguments would still compile, so their order has to be kept by hand.
   */
  @Override
  public TextBookViewModel get() {
    return newInstance(flingRepoProvider.get(), appLocalStorageProvider.get(), crystalFlowUseCaseProvider.get(), baseBookUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), saveTextBookmarkUseCaseProvider.get(), continueListeningUseCaseProvider.get(), journeyImagesUseCaseProvider.get(), userRewardUseCaseProvider.get(), loadUserReviewUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), contentUnlockerProvider.get(), episodeDownloadUseCaseProvider.get(), remoteConfigProvider.get(), bookSeriesUseCaseProvider.get(), downloadStateUseCaseProvider.get(), completeEpisodeUseCaseProvider.get(), oneSignalTopicTagsUseCaseProvider.get(), bookmarkUseCaseProvider.get(), userProfileUseCaseProvider.get(), removeAdsBannerUseCaseProvider.get(), localStorageProvider.get(), discountUseCaseProvider.get(), textTimeIsUpUseCaseProvider.get(), consumingUseCaseProvider.get(), contentUriResolverProvider.get());
  }

  /**
   * Returns a new factory wrapping the given providers in the same order; unlike the KeyModule
   * factory below, it shares no instance across calls.
   */
  public static TextBookViewModel_Factory create(Provider<FlingBookRepo> flingRepoProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<BaseBookUseCase> baseBookUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<SaveTextBookmarkUseCase> saveTextBookmarkUseCaseProvider,
      Provider<ContinueListeningUseCase> continueListeningUseCaseProvider,
      Provider<JourneyImagesUseCase> journeyImagesUseCaseProvider,
      Provider<UserRewardUseCase> userRewardUseCaseProvider,
      Provider<LoadUserReviewUseCase> loadUserReviewUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<ContentUnlocker> contentUnlockerProvider,
      Provider<EpisodeDownloadUseCase> episodeDownloadUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<BookSeriesNextUseCase> bookSeriesUseCaseProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<CompleteEpisodeUseCase> completeEpisodeUseCaseProvider,
      Provider<OneSignalTopicTagsUseCase> oneSignalTopicTagsUseCaseProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<RemoveAdsBannerUseCase> removeAdsBannerUseCaseProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<TextTimeIsUpUseCase> textTimeIsUpUseCaseProvider,
      Provider<ConsumingUseCase> consumingUseCaseProvider,
      Provider<ContentUriResolver> contentUriResolverProvider) {
    return new TextBookViewModel_Factory(flingRepoProvider, appLocalStorageProvider, crystalFlowUseCaseProvider, baseBookUseCaseProvider, premiumFlowUseCaseProvider, saveTextBookmarkUseCaseProvider, continueListeningUseCaseProvider, journeyImagesUseCaseProvider, userRewardUseCaseProvider, loadUserReviewUseCaseProvider, timeBalanceTransactionUseCaseProvider, contentUnlockerProvider, episodeDownloadUseCaseProvider, remoteConfigProvider, bookSeriesUseCaseProvider, downloadStateUseCaseProvider, completeEpisodeUseCaseProvider, oneSignalTopicTagsUseCaseProvider, bookmarkUseCaseProvider, userProfileUseCaseProvider, removeAdsBannerUseCaseProvider, localStorageProvider, discountUseCaseProvider, textTimeIsUpUseCaseProvider, consumingUseCaseProvider, contentUriResolverProvider);
  }

  /**
   * Constructs the view model directly from resolved objects, so code that already holds the
   * dependencies can skip the providers. Several parameters keep a Provider suffix, such as
   * loadUserReviewUseCaseProvider, timeBalanceTransactionUseCaseProvider and
   * bookmarkUseCaseProvider, yet each receives a plain instance rather than a Provider.
   */
  public static TextBookViewModel newInstance(FlingBookRepo flingRepo,
      AppLocalStorage appLocalStorage, CrystalFlowUseCase crystalFlowUseCase,
      BaseBookUseCase baseBookUseCase, PremiumFlowUseCase premiumFlowUseCase,
      SaveTextBookmarkUseCase saveTextBookmarkUseCase,
      ContinueListeningUseCase continueListeningUseCase,
      JourneyImagesUseCase journeyImagesUseCase, UserRewardUseCase userRewardUseCase,
      LoadUserReviewUseCase loadUserReviewUseCaseProvider,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCaseProvider,
      ContentUnlocker contentUnlocker, EpisodeDownloadUseCase episodeDownloadUseCase,
      FlingRemoteConfig remoteConfig, BookSeriesNextUseCase bookSeriesNextUseCase,
      DownloadStateUseCase downloadStateUseCase, CompleteEpisodeUseCase completeEpisodeUseCase,
      OneSignalTopicTagsUseCase oneSignalTopicTagsUseCase,
      BookmarkUseCase bookmarkUseCaseProvider, UserProfileUseCase userProfileUseCase,
      RemoveAdsBannerUseCase removeAdsBannerUseCase, AppLocalStorage localStorage,
      DiscountUseCase discountUseCase, TextTimeIsUpUseCase textTimeIsUpUseCase,
      ConsumingUseCase consumingUseCase, ContentUriResolver contentUriResolver) {
    // Arguments go to the constructor in exactly the order declared above, so the view model's
    // constructor parameters must match this list position for position.
    return new TextBookViewModel(flingRepo, appLocalStorage, crystalFlowUseCase, baseBookUseCase, premiumFlowUseCase, saveTextBookmarkUseCase, continueListeningUseCase, journeyImagesUseCase, userRewardUseCase, loadUserReviewUseCaseProvider, timeBalanceTransactionUseCaseProvider, contentUnlocker, episodeDownloadUseCase, remoteConfig, bookSeriesNextUseCase, downloadStateUseCase, completeEpisodeUseCase, oneSignalTopicTagsUseCase, bookmarkUseCaseProvider, userProfileUseCase, removeAdsBannerUseCase, localStorage, discountUseCase, textTimeIsUpUseCase, consumingUseCase, contentUriResolver);
  }
}
