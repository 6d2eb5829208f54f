/*
 * Builds and holds the app's object graph by hand. A property declared by lazy is created on its
 * first read, under Kotlin's default synchronized lazy, and then shared. A property with get()
 * builds a new object on every read, so whatever takes one at construction keeps its own copy.
 * Constructing the component creates only AppDep, AnalyticsDep, FlavorAppDep and the lazy holders;
 * dependency cycles are cut with dagger.Lazy wrappers that read a property only on get().
 * viewModelFactory looks a class up in the viewModels map and passes its lambda the
 * SavedStateHandle, while inject matches a target's type and runs its members injector with
 * Providers read at injection time.
 */
package com.valdarix.fling.di

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.AudioPlayerManager_Factory
import com.valdarix.fling.feature.ConsumingUseCase
import com.valdarix.fling.feature.ConsumingUseCase_Factory
import com.valdarix.fling.feature.audio.AudioAppService
import com.valdarix.fling.feature.audio.AudioOsService
import com.valdarix.fling.feature.audio.AudioOsService_MembersInjector
import com.valdarix.fling.feature.chat.ChatManager
import com.valdarix.fling.feature.download.FlingMediaDownloadManager
import com.valdarix.fling.feature.download.MediaDownloadService
import com.valdarix.fling.feature.download.MediaDownloadService_MembersInjector
import com.valdarix.fling.feature.sound.SoundManager
import com.valdarix.fling.feature.text_books.FlingTextBookDownloadManager
import com.valdarix.fling.feature.text_books.TextBookFragment
import com.valdarix.fling.feature.text_books.TextBookFragment_MembersInjector
import com.valdarix.fling.feature.text_books.TextBookViewModel
import com.valdarix.fling.feature.text_books.TextBookViewModel_Factory
import com.valdarix.fling.feature.text_books.usecase.SaveTextBookmarkUseCase
import com.valdarix.fling.feature.text_books.usecase.TextTimeIsUpUseCase
import com.valdarix.fling.feature.text_books.usecase.TextTimeIsUpUseCase_Factory
import com.valdarix.fling.ui.audio.AudioPlaybackViewModel
import com.valdarix.fling.ui.audio.AudioPlayerFragment
import com.valdarix.fling.ui.audio.AudioPlayerFragment_MembersInjector
import com.valdarix.fling.ui.audio.MiniAudioPlayerFragment
import com.valdarix.fling.ui.audio.MiniAudioPlayerFragment_MembersInjector
import com.valdarix.fling.ui.audio.PlaySpeedDialog
import com.valdarix.fling.ui.audio.PlaySpeedDialog_MembersInjector
import com.valdarix.fling.ui.audio.PlaylistFragment
import com.valdarix.fling.ui.audio.PlaylistFragment_MembersInjector
import com.valdarix.fling.ui.audio.PlaylistViewModel
import com.valdarix.fling.ui.audio.PlaylistViewModel_Factory
import com.valdarix.fling.ui.audio.SleepTimerDialog
import com.valdarix.fling.ui.audio.SleepTimerDialog_MembersInjector
import com.valdarix.fling.ui.audio.SwitchVoiceViewModel
import com.valdarix.fling.ui.book.BookPageFragment
import com.valdarix.fling.ui.book.BookPageFragment_MembersInjector
import com.valdarix.fling.ui.book.BookPageViewModel
import com.valdarix.fling.ui.book.BookRootFragment
import com.valdarix.fling.ui.book.BookRootFragment_MembersInjector
import com.valdarix.fling.ui.book.BookSoonFragment
import com.valdarix.fling.ui.book.BookSoonFragment_MembersInjector
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.ui.book.CrystalRewardDialog_MembersInjector
import com.valdarix.fling.ui.book.FullScreenImageDialog
import com.valdarix.fling.ui.book.FullScreenImageDialog_MembersInjector
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.ui.review.ReviewDialog
import com.valdarix.fling.ui.review.ReviewDialog_MembersInjector
import com.valdarix.fling.ui.review.ReviewFragment
import com.valdarix.fling.ui.review.ReviewFragment_MembersInjector
import com.valdarix.fling.ui.review.RewardedReviewViewModel
import com.valdarix.fling.ui.review.usecase.LoadUserReviewUseCase
import java.util.concurrent.Executors
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog_MembersInjector
import com.valdarix.fling.feature.blackfriday.ui.EventSplashViewModel
import com.valdarix.fling.feature.blackfriday.ui.EventSplashViewModel_Factory
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog_MembersInjector
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallViewModel
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallViewModel_Factory
import com.valdarix.fling.feature.blackfriday.usecase.BlackFridaySubWithCollectionUserCase
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog_MembersInjector
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetViewModel
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOffersUserCase
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatOfferingsUseCase
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatOfferingsUseCase_Factory
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog_MembersInjector
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallViewModel
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallViewModel_Factory
import com.valdarix.fling.ui.free.DiscountOfferFlowBottomSheet
import com.valdarix.fling.ui.free.DiscountOfferFlowBottomSheet_MembersInjector
import com.valdarix.fling.ui.free.FreeBalanceWithAdsForTextFragment
import com.valdarix.fling.ui.free.FreeBalanceWithAdsForTextFragment_MembersInjector
import com.valdarix.fling.ui.free.FreeBalanceWithAdsFragment
import com.valdarix.fling.ui.free.FreeBalanceWithAdsFragment_MembersInjector
import com.valdarix.fling.ui.free.FreeBalanceWithAdsViewModel
import com.valdarix.fling.ui.free.FreeBalanceWithAdsViewModel_Factory
import com.valdarix.fling.ui.free.NoTimeDialog
import com.valdarix.fling.ui.free.NoTimeDialog_MembersInjector
import com.valdarix.fling.ui.free.OfflineModeForAdsBottomSheet
import com.valdarix.fling.ui.free.OfflineModeForAdsBottomSheet_MembersInjector
import com.valdarix.fling.ui.free.PaywallFreeViewModel
import com.valdarix.fling.ui.free.PaywallFreeViewModel_Factory
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet_MembersInjector
import com.valdarix.fling.ui.free.RemoveAdsBuyBookDialog
import com.valdarix.fling.ui.free.RemoveAdsBuyBookDialog_MembersInjector
import com.valdarix.fling.ui.free.RemoveAdsBuyBookViewModel
import com.valdarix.fling.ui.free.RemoveAdsBuyBookViewModel_Factory
import com.valdarix.fling.ui.free.RemoveAdsDialog
import com.valdarix.fling.ui.free.RemoveAdsDialog_MembersInjector
import com.valdarix.fling.ui.free.RemoveAdsFlowBottomSheet
import com.valdarix.fling.ui.free.RemoveAdsFlowBottomSheet_MembersInjector
import com.valdarix.fling.ui.free.RemoveAdsFlowDialog
import com.valdarix.fling.ui.free.RemoveAdsFlowDialog_MembersInjector
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscountViewModel
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscountViewModel_Factory
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount_MembersInjector
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedBottomSheet
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedBottomSheet_MembersInjector
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedFlowDialog
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedFlowDialog_MembersInjector
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedViewModel
import com.valdarix.fling.ui.free.combinedPaywalls.RemoveAdsCombinedViewModel_Factory
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment_MembersInjector
import com.valdarix.fling.ui.free.combinedPaywalls.usecase.CombinedPaywallWithDiscountUseCase
import com.valdarix.fling.ui.free.combinedPaywalls.usecase.CombinedPaywallWithDiscountUseCase_Factory
import com.valdarix.fling.ui.store.AdsForCrystalDialog
import com.valdarix.fling.ui.store.AdsForCrystalDialog_MembersInjector
import com.valdarix.fling.ui.store.AdsForCrystalViewModel
import com.valdarix.fling.ui.store.AdsForCrystalViewModel_Factory
import com.valdarix.fling.ui.store.CrystalRecievedDialog
import com.valdarix.fling.ui.store.CrystalRecievedDialog_MembersInjector
import com.valdarix.fling.ui.store.InviteFriendViewModel
import com.valdarix.fling.ui.store.InviteFriendViewModel_Factory
import com.valdarix.fling.ui.store.PremiumPageViewModel
import com.valdarix.fling.ui.store.PremiumPageViewModel_Factory
import com.valdarix.fling.utils.CheckPointProfiler
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.valdarix.fling.Hilt_App
import com.valdarix.fling.MainActivity
import com.valdarix.fling.MainActivity_MembersInjector
import com.valdarix.fling.feature.survey.usecase.SurveysUseCase
import com.valdarix.fling.ui.MainActivityViewModel
import com.valdarix.fling.ui.MainActivityViewModel_Factory
import com.valdarix.fling.abtest.AbTests
import com.valdarix.fling.abtest.AbTests_Factory
import com.valdarix.fling.ads.InternalAdUseCase
import com.valdarix.fling.ads.ui.InternalAdActivity
import com.valdarix.fling.ads.ui.InternalAdActivity_MembersInjector
import com.valdarix.fling.analytics.ActiveUserSessionRecorder
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.AdsPlusManager_Factory
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.NetworkManager
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.feature.ads.AdsAvailableBottomSheet
import com.valdarix.fling.feature.ads.AdsAvailableBottomSheet_MembersInjector
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.adsplus.AdBreakBottomSheetDialog
import com.valdarix.fling.feature.adsplus.AdBreakBottomSheetDialog_MembersInjector
import com.valdarix.fling.feature.adsplus.AdBreakViewModel
import com.valdarix.fling.feature.adsplus.AdBreakViewModel_Factory
import com.valdarix.fling.feature.badads.BadAdsActivityHunter
import com.valdarix.fling.feature.badads.BadAdsActivityHunter_Factory
import com.valdarix.fling.feature.badads.BadAdsViewModel
import com.valdarix.fling.feature.badads.CheckBadAdsUseCase
import com.valdarix.fling.feature.badads.CheckBadAdsUseCase_Factory
import com.valdarix.fling.analytics.AnalyticsDep
import com.valdarix.fling.analytics.AnalyticsDep_ProviderFunctionFactory
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.analytics.MarketingActivationAnalytics
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.SwissKnifeAnalytics_Factory
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.manager.FriendInviteManager
import com.valdarix.fling.domain.manager.ListenerActivityManager
import com.valdarix.fling.feature.chat.usecase.ChatsUseCase
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.surveys.FullScreenSurveysManager
import com.valdarix.fling.feature.gifts.surveys.cpxresearch.CpxResearchSurveyManager
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager
import com.valdarix.fling.feature.gifts.surveys.our_surveys.usecase.SurveyUseCase
import com.valdarix.fling.feature.gifts.surveys.prodege.manager.ProdegeSurveyManager
import com.valdarix.fling.feature.gifts.surveys.prodege.manager.ProdegeSurveyManager_Factory
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager_Factory
import com.valdarix.fling.feature.gifts.ui.FullGiftReceivedDialog
import com.valdarix.fling.feature.gifts.ui.FullGiftReceivedDialog_MembersInjector
import com.valdarix.fling.feature.gifts.ui.GiftReceivedDialog
import com.valdarix.fling.feature.gifts.ui.GiftReceivedDialog_MembersInjector
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog_MembersInjector
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog_MembersInjector
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.gifts.ui.RewardsFragment_MembersInjector
import com.valdarix.fling.feature.gifts.usecases.RewardsUseCase
import com.valdarix.fling.feature.gifts.usecases.RewardsUseCase_Factory
import com.valdarix.fling.feature.gifts.vm.GiftControlViewModel
import com.valdarix.fling.feature.gifts.vm.GiftControlViewModel_Factory
import com.valdarix.fling.feature.gifts.vm.RewardViewModel
import com.valdarix.fling.feature.gifts.vm.RewardViewModel_Factory
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.feature.wheel.FlingBonusManager_Factory
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager
import com.valdarix.fling.feature.wheel.WheelPrizeDiscountManager_Factory
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.feature.wheel.ui.WheelDialogViewModel
import com.valdarix.fling.feature.wheel.ui.WheelDialog_MembersInjector
import com.valdarix.fling.feature.wheel.ui.WheelPrizeDiscountViewModel
import com.valdarix.fling.feature.wheel.ui.WheelPrizeDiscountViewModel_Factory
import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.feature.cdn.ContentUriResolver
import com.valdarix.fling.feature.localdbsync.LocalDbSync
import com.valdarix.fling.feature.localdbsync.LocalDbSync_Factory
import com.valdarix.fling.feature.shortz.repo.FirebaseShortzRepo
import com.valdarix.fling.feature.shortz.repo.FirebaseShortzRepo_Factory
import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.feature.shortz.repo.SeriesRepo_Factory
import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo
import com.valdarix.fling.feature.shortz.repo.ShortzBookmarkRepo_Factory
import com.valdarix.fling.feature.shortz.ui.home.WatchHomeFragment
import com.valdarix.fling.feature.shortz.ui.home.WatchHomeFragment_MembersInjector
import com.valdarix.fling.feature.shortz.ui.home.WatchHomeViewModel
import com.valdarix.fling.feature.shortz.ui.videoplayer.WatchPlayerDialog
import com.valdarix.fling.feature.shortz.ui.videoplayer.WatchPlayerDialog_MembersInjector
import com.valdarix.fling.feature.shortz.ui.videoplayer.WatchPlayerViewModel
import com.valdarix.fling.feature.shortz.usecase.LoadAllSeriesUseCase
import com.valdarix.fling.feature.shortz.usecase.LoadSeriesUseCase
import com.valdarix.fling.feature.shortz.usecase.SetShortzLikeUseCase
import com.valdarix.fling.feature.shortz.usecase.ShortzBookmarkUseCase
import com.valdarix.fling.feature.web2app.Web2WaveUseCase
import com.valdarix.fling.feature.web2app.Web2WaveUseCase_Factory
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.repository.FlingReviewRepo
import com.valdarix.fling.repository.api.FlingBackendApiService
import com.valdarix.fling.repository.firebase.FirebaseBookRepo
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.usecase.AdStatusUseCase
import com.valdarix.fling.domain.usecase.AdStatusUseCase_Factory
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase
import com.valdarix.fling.domain.usecase.AdsPlusFlowUseCase_Factory
import com.valdarix.fling.domain.usecase.AppReviewUseCase
import com.valdarix.fling.domain.usecase.AppReviewUseCase_Factory
import com.valdarix.fling.domain.usecase.AuthUseCase
import com.valdarix.fling.domain.usecase.AuthUseCase_Factory
import com.valdarix.fling.domain.usecase.BaseBookUseCase
import com.valdarix.fling.domain.usecase.BaseBookUseCase_Factory
import com.valdarix.fling.domain.usecase.BookGroupUseCase
import com.valdarix.fling.domain.usecase.BookGroupUseCase_Factory
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.BookSeriesHeaderUseCase
import com.valdarix.fling.domain.usecase.BookSeriesHeaderUseCase_Factory
import com.valdarix.fling.domain.usecase.BookSeriesNextUseCase
import com.valdarix.fling.domain.usecase.BookTileGroupUseCase
import com.valdarix.fling.domain.usecase.BookTileGroupUseCase_Factory
import com.valdarix.fling.domain.usecase.BookmarkUseCase
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase_Factory
import com.valdarix.fling.domain.usecase.CategoriesUseCase
import com.valdarix.fling.domain.usecase.CategoryGroupsUseCase
import com.valdarix.fling.domain.usecase.CategoryGroupsUseCase_Factory
import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase
import com.valdarix.fling.domain.usecase.CollectionsUseCase
import com.valdarix.fling.domain.usecase.CollectionsUseCase_Factory
import com.valdarix.fling.domain.usecase.CompleteEpisodeUseCase
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.domain.usecase.DiscountUseCase_Factory
import com.valdarix.fling.domain.usecase.DiscoverUseCase
import com.valdarix.fling.domain.usecase.DownloadStateUseCase
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase
import com.valdarix.fling.domain.usecase.EpisodeDownloadUseCase_Factory
import com.valdarix.fling.domain.usecase.EpisodeProgressUseCase
import com.valdarix.fling.domain.usecase.EpisodeVoicesIseCase
import com.valdarix.fling.domain.usecase.FilteredBooksUseCase
import com.valdarix.fling.domain.usecase.FlingSeriesUseCase
import com.valdarix.fling.domain.usecase.FreshdeskUseCase
import com.valdarix.fling.domain.usecase.GetBuyBookUseCase
import com.valdarix.fling.domain.usecase.GetBuyBookUseCase_Factory
import com.valdarix.fling.domain.usecase.HideBannerUseCase
import com.valdarix.fling.domain.usecase.JourneyImageUnlockUseCase
import com.valdarix.fling.domain.usecase.JourneyImagesUseCase
import com.valdarix.fling.domain.usecase.LibraryUseCase
import com.valdarix.fling.domain.usecase.LibraryUseCase_Factory
import com.valdarix.fling.domain.usecase.LikedBookIdsUseCase
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.LocaleUseCase_Factory
import com.valdarix.fling.domain.usecase.LocaleUseCase_MembersInjector
import com.valdarix.fling.domain.usecase.MatureContentUserCase
import com.valdarix.fling.domain.usecase.NewUserProfileUserCase
import com.valdarix.fling.domain.usecase.OnBoardingFinishedUseCase
import com.valdarix.fling.domain.usecase.OnBoardingResultsUseCase
import com.valdarix.fling.domain.usecase.OnBoardingResultsUseCase_Factory
import com.valdarix.fling.domain.usecase.OnboardingTopicsUseCase
import com.valdarix.fling.domain.usecase.OneSignalTopicTagsUseCase
import com.valdarix.fling.domain.usecase.OneSignalTopicTagsUseCase_Factory
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.PremiumHomeBlockUserCase
import com.valdarix.fling.domain.usecase.PremiumHomeBlockUserCase_Factory
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase
import com.valdarix.fling.domain.usecase.PremiumOfferPriceUseCase_Factory
import com.valdarix.fling.domain.usecase.ProfileRewardsFlowUseCase
import com.valdarix.fling.domain.usecase.RecommendAfterBookUseCase
import com.valdarix.fling.domain.usecase.RecommendAfterBookUseCase_Factory
import com.valdarix.fling.domain.usecase.RecommendedBooksUseCase
import com.valdarix.fling.domain.usecase.RelatedBooksUseCase
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase
import com.valdarix.fling.domain.usecase.RemoveAdsBannerUseCase_Factory
import com.valdarix.fling.domain.usecase.SearchBooksUseCase
import com.valdarix.fling.domain.usecase.SearchCollectionBannersUserCase
import com.valdarix.fling.domain.usecase.SearchCollectionBannersUserCase_Factory
import com.valdarix.fling.domain.usecase.SearchRecentUseCase
import com.valdarix.fling.domain.usecase.SearchRecentUseCase_Factory
import com.valdarix.fling.domain.usecase.ShortStoriesUseCase
import com.valdarix.fling.domain.usecase.ShortStoriesUseCase_Factory
import com.valdarix.fling.domain.usecase.SpecialCategoryUseCase
import com.valdarix.fling.domain.usecase.SpecialCategoryUseCase_Factory
import com.valdarix.fling.domain.usecase.SplashRecommendationUseCase
import com.valdarix.fling.domain.usecase.SplashRecommendationUseCase_Factory
import com.valdarix.fling.domain.usecase.SupportSlackUseCase
import com.valdarix.fling.domain.usecase.SupportSlackUseCase_Factory
import com.valdarix.fling.domain.usecase.TextEpisodeUnlockUsecase
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserAgentBackendUseCase
import com.valdarix.fling.domain.usecase.UserAgentBackendUseCase_Factory
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase_Factory
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.domain.usecase.ValidateUserDataUseCase
import com.valdarix.fling.domain.usecase.VoiceSelectUseCase
import com.valdarix.fling.domain.usecase.search.FilterBooksUseCase
import com.valdarix.fling.domain.usecase.search.FilterBooksUseCase_Factory
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.repository.firebase.FirebaseUserRepo
import javax.inject.Provider

import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.appreview.AppReviewDialogViewModel
import com.valdarix.fling.feature.appreview.AppReviewDialogViewModel_Factory
import com.valdarix.fling.feature.appreview.AppReviewDialog_MembersInjector
import com.valdarix.fling.feature.appreview.AppReviewManager
import com.valdarix.fling.feature.auth.AuthRequiredDialog
import com.valdarix.fling.feature.auth.AuthRequiredDialogViewModel
import com.valdarix.fling.feature.auth.AuthRequiredDialogViewModel_Factory
import com.valdarix.fling.feature.auth.AuthRequiredDialog_MembersInjector
import com.valdarix.fling.feature.auth.AuthWarningActionDialog
import com.valdarix.fling.feature.auth.AuthWarningActionDialog_MembersInjector
import com.valdarix.fling.feature.auth.AuthWarningActionViewModel
import com.valdarix.fling.feature.auth.AuthWarningActionViewModel_Factory
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentStartViewModel
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentStartViewModel_Factory
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentViewModel
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentViewModel_Factory
import com.valdarix.fling.feature.feedback_content.usecase.FeedbackContentUseCase
import com.valdarix.fling.feature.feedback_content.usecase.SendFeedbackContentUseCase
import com.valdarix.fling.feature.fervor_onboarding.FervorOnBoardingViewModel
import com.valdarix.fling.feature.fervor_onboarding.UnlockPowerFragment
import com.valdarix.fling.feature.fervor_onboarding.UnlockPowerFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoarding18plusFragment
import com.valdarix.fling.feature.on_boarding.OnBoarding18plusFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.feature.on_boarding.OnBoardingActivityViewModel
import com.valdarix.fling.feature.on_boarding.OnBoardingActivityViewModel_Factory
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingAgeFragment
import com.valdarix.fling.feature.on_boarding.OnBoardingAgeFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingAuth
import com.valdarix.fling.feature.on_boarding.OnBoardingAuth_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingFreeFragment
import com.valdarix.fling.feature.on_boarding.OnBoardingFreeFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingGenderFragment
import com.valdarix.fling.feature.on_boarding.OnBoardingGenderFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingSpicyFragment
import com.valdarix.fling.feature.on_boarding.OnBoardingSpicyFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingStoryStyleFragment
import com.valdarix.fling.feature.on_boarding.OnBoardingStoryStyleFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnBoardingThemeFragment
import com.valdarix.fling.feature.on_boarding.OnBoardingThemeFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendFinalFragment
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendFinalFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendationBookFragment
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendationBookFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendationImageFragment
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendationImageFragment_MembersInjector
import com.valdarix.fling.feature.on_boarding.recommendation.RecommendedOnboardingBooksUseCase
import com.valdarix.fling.feature.parent_mode.ParentModeActivateDialog
import com.valdarix.fling.feature.parent_mode.ParentModeActivateDialog_MembersInjector
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordActivity
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordActivity_MembersInjector
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordFragment
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordFragment_MembersInjector
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookDialog
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookDialog_MembersInjector
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookViewModel
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookViewModel_Factory
import com.valdarix.fling.feature.recommendations_after_book.RecommendationBookFragment
import com.valdarix.fling.feature.recommendations_after_book.RecommendationBookFragment_MembersInjector
import com.valdarix.fling.feature.support.SupportViewModel
import com.valdarix.fling.ui.splash.RecommendationBookNotFeetDialog
import com.valdarix.fling.ui.splash.RecommendationBookNotFeetDialog_MembersInjector
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog_MembersInjector
import com.valdarix.fling.ui.splash.SplashRecommendationsViewModel
import com.valdarix.fling.ui.splash.SplashRecommendationsViewModel_Factory
import com.valdarix.fling.feature.debug.DebugDialogViewModel
import com.valdarix.fling.feature.discover.ui.AuthorDiscoverFragment
import com.valdarix.fling.feature.discover.ui.DiscoverFragment
import com.valdarix.fling.feature.discover.ui.DiscoverFragment_MembersInjector
import com.valdarix.fling.feature.discover.vm.AuthorDiscoverInfoViewModel
import com.valdarix.fling.feature.discover.vm.AuthorDiscoverInfoViewModel_Factory
import com.valdarix.fling.feature.discover.vm.DiscoverViewModel
import com.valdarix.fling.feature.edit_preferences.EditPreferencesFragment
import com.valdarix.fling.feature.edit_preferences.EditPreferencesFragment_MembersInjector
import com.valdarix.fling.feature.edit_preferences.EditPreferencesViewModel
import com.valdarix.fling.feature.edit_preferences.EditPreferencesViewModel_Factory
import com.valdarix.fling.feature.hot_recommendations.repo.FlingRecommendationsRepo
import com.valdarix.fling.feature.hot_recommendations.repo.FlingRecommendationsRepo_Factory
import com.valdarix.fling.feature.library.LibraryFragment
import com.valdarix.fling.feature.library.LibraryFragment_MembersInjector
import com.valdarix.fling.feature.library.LibraryViewModel
import com.valdarix.fling.feature.library.LibraryViewModel_Factory
import com.valdarix.fling.feature.library.books.LibraryBooksFragment
import com.valdarix.fling.feature.library.books.LibraryBooksFragment_MembersInjector
import com.valdarix.fling.feature.library.books.details.LibraryBooksCollectionFragment
import com.valdarix.fling.feature.library.books.details.LibraryBooksCollectionFragment_MembersInjector
import com.valdarix.fling.feature.library.books.details.LibraryBooksCollectionViewModel
import com.valdarix.fling.feature.library.books.details.LibraryBooksCollectionViewModel_Factory
import com.valdarix.fling.feature.library.follows.LibraryFollowsFragment
import com.valdarix.fling.feature.library.follows.LibraryFollowsFragment_MembersInjector
import com.valdarix.fling.feature.localization.ChangeLanguageViewModel
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase
import com.valdarix.fling.ui.author.usecase.FollowAuthorUseCase
import com.valdarix.fling.ui.home.CategoryBooksFragment
import com.valdarix.fling.ui.home.CategoryBooksFragment_MembersInjector
import com.valdarix.fling.ui.home.CategoryBooksViewModel
import com.valdarix.fling.ui.home.CategoryBooksViewModel_Factory
import com.valdarix.fling.ui.home.HomeFragment
import com.valdarix.fling.ui.home.HomeFragment_MembersInjector
import com.valdarix.fling.ui.home.HomeViewModel
import com.valdarix.fling.ui.home.HomeViewModel_Factory
import com.valdarix.fling.ui.profile.ClearCacheViewModel
import com.valdarix.fling.ui.profile.ProfileFragment
import com.valdarix.fling.ui.profile.ProfileFragment_MembersInjector
import com.valdarix.fling.ui.profile.ProfileViewModel
import com.valdarix.fling.ui.profile.ProfileViewModel_Factory
import com.valdarix.fling.ui.search.SearchMainFragment
import com.valdarix.fling.ui.search.SearchMainFragment_MembersInjector
import com.valdarix.fling.ui.search.SearchMainViewModel
import com.valdarix.fling.ui.shortstories.ShortStoriesFragment
import com.valdarix.fling.ui.shortstories.ShortStoriesFragment_MembersInjector
import com.valdarix.fling.ui.shortstories.ShortStoriesViewModel
/**
 * Hand-written counterpart of Hilt's generated singleton component (no annotation processor runs).
 * It creates each @Singleton once, from the checked-in Dagger factories and modules, creates the
 * view models from their X_Factory classes, and fills @AndroidEntryPoint classes through their
 * X_MembersInjector. The Hilt_X bases call [inject] and [viewModelFactory].
 */
class AppComponent(val app: Application) {

    // ---- singletons: data ----
    val appDep = AppDep()
    /**
     * Created once, on first read, by appDep. Every Firestore-backed repo and use case here takes
     * this one instance: books, shortz, bookmarks, reviews, authors, users, author follows and
     * surveys. Changing the Firestore setup therefore means changing only appDep's provider. The
     * lazy is synchronized, so two threads reading it first at the same moment still get one
     * object.
     */
    val firebaseFirestore: FirebaseFirestore by lazy { appDep.provideFirestore() }
    /**
     * Built once from the app and flingAnalitycs. The first database read therefore also builds
     * the analytics, plus the app storage and web2wave use case it takes. flingBookRepo,
     * flingAuthorRepo, seriesRepo and every LocalDbSync made here receive this same database
     * object.
     */
    val flingLocalDb: FlingLocalDb by lazy { AppDep_ProvideLocalDbFactory.provideLocalDb(appDep, app, flingAnalitycs) }
    /**
     * One backend service for the app. flingBookRepo, appReviewUseCase, supportSlackUseCase,
     * sendFeedbackContentUseCase and recommendedOnboardingBooksUseCase reach the backend through
     * it, and each of them is also handed authRepo.
     */
    val flingBackendApiService: FlingBackendApiService by lazy {
        AppDep_ProvideFlingBackendApiServiceFactory.provideFlingBackendApiService(appDep, app)
    }
    /**
     * Cached, unlike firebaseShortzRepo below. flingBookRepo and each LocalDbSync get this one
     * instance.
     */
    val firebaseBookRepo: FirebaseBookRepo by lazy { FirebaseBookRepo(firebaseFirestore) }
    /**
     * A get() property: each read calls the factory's newInstance again, giving a new repo over
     * the shared Firestore. shortzBookmarkRepo and seriesRepo each keep the one they got when
     * first built, and every localDbSync read makes another. Nothing held inside a
     * FirebaseShortzRepo is therefore shared among them.
     */
    val firebaseShortzRepo: FirebaseShortzRepo get() = FirebaseShortzRepo_Factory.newInstance(firebaseFirestore)
    /**
     * Also rebuilt on every read, with a new FirebaseShortzRepo inside. In this class only
     * flingBookRepo reads it, once while being built, so the book repo keeps the single sync
     * object made at that moment.
     */
    val localDbSync: LocalDbSync
        get() = LocalDbSync_Factory.newInstance(firebaseBookRepo, firebaseShortzRepo, flingLocalDb, flingAnalitycs)
    /**
     * One bookmark repo for the app. The small use cases built on it below are rebuilt on every
     * read: likes, liked ids, bookmarks, completed episodes, voice choice, text and chapter
     * unlocks, search and text bookmarks. Each of them wraps this instance, so whatever the repo
     * keeps is seen by all of them.
     */
    val flingBookmarkRepo: FlingBookmarkRepo by lazy { FlingBookmarkRepo(firebaseFirestore, authRepo) }
    /**
     * Shared by libraryUseCase, loadUserReviewUseCase, BookPageViewModel, RewardedReviewViewModel
     * and ReviewFragment's injector.
     */
    val flingReviewRepo: FlingReviewRepo by lazy { FlingReviewRepo(firebaseFirestore, authRepo) }
    /**
     * Built once from eleven collaborators. The cycle flingBookRepo to localeUseCase to
     * audioPlayerManager and back to flingBookRepo is cut only by the dagger.Lazy that
     * localeUseCase receives. Reading audioPlayerManager directly there would run this initializer
     * again from inside itself and recurse until the stack overflows. Any new dependency added
     * here must not reach audioPlayerManager eagerly for the same reason.
     */
    val flingBookRepo: FlingBookRepo by lazy {
        // Arguments are evaluated left to right. On a first read, the Firestore book repo,
        // bookmark repo and auth come first. Next comes the profile chain behind
        // matureContentUserCase, which builds flingAnalitycs, then remote config with its AbTests.
        // Last come storage, a LocaleUseCase, the backend, a new LocalDbSync, the database and
        // resources.
        FlingBookRepo(
            firebaseBookRepo, flingBookmarkRepo, matureContentUserCase, flingRemoteConfig, appLocalStorage,
            localeUseCase, flingBackendApiService, authRepo, localDbSync, flingLocalDb, appResources
        )
    }
    /**
     * One author repo, built over flingBookRepo, so its first read builds the book repo too.
     * discoverUseCase, authorsForBookUseCase, followAuthorUseCase, swissKnifeAnalytics,
     * purplePaywallOffersUserCase and BookPageViewModel all share it.
     */
    val flingAuthorRepo: FlingAuthorRepo by lazy {
        // Evaluated left to right, so on a first read of either repo the database is built before
        // flingBookRepo.
        FlingAuthorRepo(flingLocalDb, flingBookRepo, localeUseCase, firebaseFirestore, authRepo)
    }
    /**
     * One resolver built over remote config. episodeDownloadUseCase, audioPlayerManager,
     * BookPageViewModel and TextBookViewModel receive this same instance.
     */
    val contentUriResolver: ContentUriResolver by lazy { ContentUriResolver(flingRemoteConfig) }
    /**
     * Takes no arguments and is cached. flingAnalitycs takes it at creation, and
     * MainActivityViewModel and OnBoardingActivityViewModel get the same object, so all three work
     * with one Web2WaveUseCase.
     */
    val web2WaveUseCase: Web2WaveUseCase by lazy { Web2WaveUseCase_Factory.newInstance() }

    // ---- singletons: user and domain ----
    val appLocalStorage: AppLocalStorage by lazy {
        // The preferences name is the key to everything stored. Android returns the same
        // SharedPreferences object for the same name within a process. A different name would open
        // a file without any of the values saved so far. Most objects in this class take this one
        // AppLocalStorage, either directly or through repos and use cases.
        AppLocalStorage(app.getSharedPreferences("appStorage", Context.MODE_PRIVATE))
    }
    val appResources: AppResources by lazy {
        // Needs appLocalStorage, so storage always exists before resources. The book repo, the
        // search and paywall use cases and many view models share this one AppResources.
        AppDep_ProvideAppResourcesFactory.provideAppResources(appDep, app, appLocalStorage)
    }
    /**
     * One AuthRepo. Every repo and use case here that is given authRepo sees the same object,
     * along with several view models. This covers bookmarks, reviews, books, authors, profile,
     * recommendations, shortz bookmarks and the backend calls.
     */
    val authRepo: AuthRepo by lazy { AuthRepo(app, appLocalStorage) }
    /**
     * Shared by flingUserProfileRepo and flingRecommendationsRepo.
     */
    val firebaseUserRepo: FirebaseUserRepo by lazy { FirebaseUserRepo(firebaseFirestore) }
    /**
     * The single profile repo. The profile use cases below are rebuilt on every read, but all wrap
     * this instance, so anything it holds is common to every one of them.
     */
    val flingUserProfileRepo: FlingUserProfileRepo by lazy {
        FlingUserProfileRepo(firebaseUserRepo, flingAnalitycs, authRepo, appLocalStorage)
    }
    /**
     * Cached, but it is handed a userProfileUseCase read at its creation. Since that is a get()
     * property, this use case keeps its own copy for good. MainActivityViewModel,
     * AudioPlaybackViewModel and TextBookViewModel share this cached banner use case.
     */
    val removeAdsBannerUseCase: RemoveAdsBannerUseCase by lazy { RemoveAdsBannerUseCase_Factory.newInstance(userProfileUseCase) }
    /**
     * Each read makes a new UserProfileUseCase over the shared profile repo and analytics. The
     * many objects that take it at construction each hold a separate one; for example,
     * removeAdsBannerUseCase and flingBillingService hold two different instances. Only
     * flingUserProfileRepo is common to them. Turning this into a lazy would make all of them
     * share one object.
     */
    val userProfileUseCase: UserProfileUseCase get() = UserProfileUseCase_Factory.newInstance(flingUserProfileRepo, flingAnalitycs)
    /**
     * Rebuilt per read. In this class only authUseCase reads it.
     */
    val newUserProfileUserCase: NewUserProfileUserCase get() = NewUserProfileUserCase(flingUserProfileRepo)
    /**
     * Rebuilt per read from storage, the auth and profile repos and a new NewUserProfileUserCase.
     * ProfileViewModel, OnBoardingActivityViewModel, AuthRequiredDialogViewModel and
     * AuthWarningActionViewModel each get their own.
     */
    val authUseCase: AuthUseCase
        get() = AuthUseCase_Factory.newInstance(app, authRepo, appLocalStorage, flingUserProfileRepo, newUserProfileUserCase, flingAnalitycs)
    /**
     * Rebuilt per read over a new userProfileUseCase. It is taken by flingTimeBalanceManager,
     * flingBonusManager, giftManager, the four survey managers, audioPlayerManager,
     * textTimeIsUpUseCase and many view models. The time balance manager and the bonus manager,
     * for example, therefore hold two different transaction use cases; only the profile repo
     * beneath them is common.
     */
    val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase get() = TimeBalanceTransactionUseCase(userProfileUseCase)
    /**
     * Reads timeBalanceTransactionUseCase, so one read creates three objects: this use case, a
     * transaction use case and a profile use case.
     */
    val timeBalanceFlowUseCase: TimeBalanceFlowUseCase get() = TimeBalanceFlowUseCase(timeBalanceTransactionUseCase)
    /**
     * Rebuilt per read over a new profile use case. More view models and use cases in this class
     * take it than almost any other dependency, and each reader gets a distinct object.
     */
    val premiumFlowUseCase: PremiumFlowUseCase get() = PremiumFlowUseCase(userProfileUseCase)
    /**
     * Rebuilt per read through its factory. adsPlusManager and flingTimeBalanceManager each keep
     * the copy they got at creation. View models that take both adsPlusManager and this use case
     * get yet another, all over the same profile repo.
     */
    val adsPlusFlowUseCase: AdsPlusFlowUseCase get() = AdsPlusFlowUseCase_Factory.newInstance(userProfileUseCase)
    /**
     * Rebuilt per read. HomeViewModel, ProfileViewModel, the playback, playlist and text book view
     * models and PaywallFreeViewModel each get one.
     */
    val crystalFlowUseCase: CrystalFlowUseCase get() = CrystalFlowUseCase(userProfileUseCase)
    /**
     * Rebuilt per read. flingBonusManager keeps the one it got at creation, and
     * AdsForCrystalViewModel and InviteFriendViewModel get their own.
     */
    val coinTransactionUseCase: CoinTransactionUseCase get() = CoinTransactionUseCase(userProfileUseCase)
    /**
     * Read by rewardsUseCase and RewardViewModel, and each gets a new one.
     */
    val profileRewardsFlowUseCase: ProfileRewardsFlowUseCase get() = ProfileRewardsFlowUseCase(userProfileUseCase)
    /**
     * Rebuilt per read. It is taken by AuthorDiscoverInfoViewModel, WatchPlayerViewModel, the
     * playback, book page and text book view models, GiftControlViewModel and ReviewDialog's
     * injector.
     */
    val userRewardUseCase: UserRewardUseCase get() = UserRewardUseCase(userProfileUseCase)
    /**
     * Rebuilt per read. flingBookRepo keeps the one it got at creation. Reading the book repo
     * therefore also builds a profile use case, the profile repo, the Firestore user repo and the
     * analytics.
     */
    val matureContentUserCase: MatureContentUserCase get() = MatureContentUserCase(userProfileUseCase)
    /**
     * Only OnBoardingActivityViewModel reads it.
     */
    val onBoardingFinishedUseCase: OnBoardingFinishedUseCase get() = OnBoardingFinishedUseCase(appLocalStorage)
    /**
     * Only OnBoardingActivityViewModel reads it.
     */
    val onBoardingResultsUseCase: OnBoardingResultsUseCase get() = OnBoardingResultsUseCase_Factory.newInstance(userProfileUseCase)
    /**
     * Each read builds a new LocaleUseCase and then injects a dagger.Lazy whose get() reads
     * audioPlayerManager only when called. The deferral is required because audioPlayerManager
     * needs flingBookRepo, which needs a localeUseCase. Resolving the player eagerly here would
     * re-enter flingBookRepo's initializer. By the same rule, nothing done with a LocaleUseCase
     * while flingBookRepo is being built may ask it for the player.
     */
    val localeUseCase: LocaleUseCase
        get() = LocaleUseCase_Factory.newInstance(appLocalStorage).also {
            // A dagger.Lazy made from a lambda keeps no value, so every get() reads the property
            // again. This still yields one player only because audioPlayerManager is itself a lazy
            // singleton.
            LocaleUseCase_MembersInjector.injectAudioPlayerManager(it, dagger.Lazy { audioPlayerManager })
        }
    /**
     * Rebuilt per read from the app alone. appReviewUseCase, supportSlackUseCase and
     * sendFeedbackContentUseCase each get their own.
     */
    val userAgentBackendUseCase: UserAgentBackendUseCase get() = UserAgentBackendUseCase_Factory.newInstance(app)
    /**
     * Rebuilt per read. Only AppReviewDialogViewModel reads it.
     */
    val appReviewUseCase: AppReviewUseCase
        get() = AppReviewUseCase_Factory.newInstance(authRepo, flingBackendApiService, userAgentBackendUseCase)
    /**
     * Rebuilt per read. Only SupportViewModel reads it, together with freshdeskUseCase and
     * validateUserDataUseCase.
     */
    val supportSlackUseCase: SupportSlackUseCase
        get() = SupportSlackUseCase_Factory.newInstance(app, authRepo, flingBackendApiService, userAgentBackendUseCase)
    val freshdeskUseCase: FreshdeskUseCase get() = FreshdeskUseCase(app, flingUserProfileRepo)
    val validateUserDataUseCase: ValidateUserDataUseCase get() = ValidateUserDataUseCase()
    /**
     * Rebuilt per read over the shared wheel prize discount manager, storage and remote config.
     * flingPaywallAdsManager keeps the one it got. premiumOfferPriceUseCase and many view models
     * take new ones, and MainActivity's injector gets a new one per injection. The first read also
     * builds wheelPrizeDiscountManager and, through it, swissKnifeAnalytics.
     */
    val discountUseCase: DiscountUseCase
        get() = DiscountUseCase_Factory.newInstance(wheelPrizeDiscountManager, appLocalStorage, flingRemoteConfig)
    /**
     * Rebuilt per read, but over the shared flingPaywallAdsManager and networkManager. Its first
     * read anywhere therefore builds the whole ads manager graph.
     */
    val adStatusUseCase: AdStatusUseCase get() = AdStatusUseCase_Factory.newInstance(flingPaywallAdsManager, networkManager)
    /**
     * Reads adStatusUseCase, so each read creates two new objects that both hold the same
     * flingPaywallAdsManager. FreeBalanceWithAdsViewModel and three injectors take it.
     */
    val canClickAdsButtonUseCase: CanClickAdsButtonUseCase
        get() = CanClickAdsButtonUseCase_Factory.newInstance(flingPaywallAdsManager, adStatusUseCase)
    /**
     * Rebuilt per read. Each read also builds a new discountUseCase, while flingBillingService and
     * remote config are shared.
     */
    val premiumOfferPriceUseCase: PremiumOfferPriceUseCase
        get() = PremiumOfferPriceUseCase_Factory.newInstance(flingRemoteConfig, discountUseCase, flingBillingService)
    /**
     * HomeViewModel, CategoryBooksViewModel and BookPageViewModel each get one over the shared
     * storage.
     */
    val hideBannerUseCase: HideBannerUseCase get() = HideBannerUseCase(appLocalStorage)
    val searchRecentUseCase: SearchRecentUseCase get() = SearchRecentUseCase_Factory.newInstance(appLocalStorage, appResources)
    /**
     * Rebuilt per read. audioPlayerManager keeps the one it got at creation, and
     * MainActivityViewModel and TextBookViewModel get their own, all over the same storage and
     * book repo.
     */
    val continueListeningUseCase: ContinueListeningUseCase get() = ContinueListeningUseCase(appLocalStorage, flingBookRepo)
    /**
     * Rebuilt per read over the shared bookmark repo. It is one of the most widely taken use cases
     * among the view models below.
     */
    val bookLikeUseCase: BookLikeUseCase get() = BookLikeUseCase(flingBookmarkRepo)
    /**
     * Only baseBookUseCase reads it.
     */
    val likedBookIdsUseCase: LikedBookIdsUseCase get() = LikedBookIdsUseCase(flingBookmarkRepo)
    /**
     * audioPlayerManager keeps one from its creation. PlaylistViewModel, BookPageViewModel and
     * TextBookViewModel get their own.
     */
    val bookmarkUseCase: BookmarkUseCase get() = BookmarkUseCase(flingBookmarkRepo)
    /**
     * Only TextBookViewModel reads it.
     */
    val completeEpisodeUseCase: CompleteEpisodeUseCase get() = CompleteEpisodeUseCase(flingBookmarkRepo)
    /**
     * Only AudioPlaybackViewModel reads it.
     */
    val voiceSelectUseCase: VoiceSelectUseCase get() = VoiceSelectUseCase(flingBookmarkRepo)
    /**
     * Only contentUnlocker reads it, so each unlocker holds its own.
     */
    val textEpisodeUnlockUsecase: TextEpisodeUnlockUsecase get() = TextEpisodeUnlockUsecase(flingBookmarkRepo)
    /**
     * Also read only by contentUnlocker, but built over storage instead of the bookmark repo.
     */
    val journeyImageUnlockUseCase: JourneyImageUnlockUseCase get() = JourneyImageUnlockUseCase(appLocalStorage)
    /**
     * TextBookViewModel and FullScreenImageDialog's injector each get a new one over the shared
     * book repo and storage.
     */
    val journeyImagesUseCase: JourneyImagesUseCase get() = JourneyImagesUseCase(flingBookRepo, appLocalStorage)
    /**
     * Read only by contentUnlocker.
     */
    val flingSeriesUseCase: FlingSeriesUseCase get() = FlingSeriesUseCase(appLocalStorage)
    /**
     * OnBoardingActivityViewModel and BookPageViewModel each get their own.
     */
    val chapterUnlockUseCase: ChapterUnlockUseCase get() = ChapterUnlockUseCase(flingBookmarkRepo)
    /**
     * Read by episodeDownloadUseCase, downloadStateUseCase and libraryUseCase. libraryUseCase
     * takes one directly and another inside its downloadStateUseCase, so it ends up with two
     * separate objects.
     */
    val episodeVoicesIseCase: EpisodeVoicesIseCase get() = EpisodeVoicesIseCase(flingBookRepo)
    /**
     * PlaylistViewModel and BookPageViewModel each get their own.
     */
    val episodeProgressUseCase: EpisodeProgressUseCase get() = EpisodeProgressUseCase(flingBookRepo)
    /**
     * Rebuilt per read, but its first read forces both download managers into existence. At that
     * point the media manager builds its cache and its DownloadManager.
     */
    val episodeDownloadUseCase: EpisodeDownloadUseCase
        get() = EpisodeDownloadUseCase_Factory.newInstance(
            flingMediaDownloadManager, flingTextBookDownloadManager, episodeVoicesIseCase, contentUriResolver
        )
    /**
     * Pairs the same two download managers as episodeDownloadUseCase. audioPlayerManager keeps one
     * from its creation, and libraryUseCase and several view models get their own.
     */
    val downloadStateUseCase: DownloadStateUseCase
        get() = DownloadStateUseCase(flingMediaDownloadManager, flingTextBookDownloadManager, episodeVoicesIseCase)
    /**
     * From here through bookSeriesNextUseCase, each use case is rebuilt per read over the shared
     * flingBookRepo. The first read of any of them therefore builds the book repo graph.
     */
    val categoryGroupsUseCase: CategoryGroupsUseCase get() = CategoryGroupsUseCase_Factory.newInstance(flingBookRepo)
    /**
     * Read by HomeViewModel and ShortStoriesViewModel.
     */
    val categoriesUseCase: CategoriesUseCase get() = CategoriesUseCase(flingBookRepo)
    /**
     * Read by HomeViewModel and DiscoverViewModel.
     */
    val collectionsUseCase: CollectionsUseCase get() = CollectionsUseCase_Factory.newInstance(flingBookRepo)
    /**
     * OnBoardingActivityViewModel and EditPreferencesViewModel each get one.
     */
    val onboardingTopicsUseCase: OnboardingTopicsUseCase get() = OnboardingTopicsUseCase(flingBookRepo)
    /**
     * Only ShortStoriesViewModel reads it.
     */
    val shortStoriesUseCase: ShortStoriesUseCase get() = ShortStoriesUseCase_Factory.newInstance(flingBookRepo)
    /**
     * libraryUseCase and relatedBooksUseCase each take one.
     */
    val filteredBooksUseCase: FilteredBooksUseCase get() = FilteredBooksUseCase(flingBookRepo)
    /**
     * Reads filteredBooksUseCase too, so each read creates two objects over the same repo.
     */
    val relatedBooksUseCase: RelatedBooksUseCase get() = RelatedBooksUseCase(flingBookRepo, filteredBooksUseCase)
    /**
     * Read only through filterBooksUseCase.
     */
    val searchBooksUseCase: SearchBooksUseCase get() = SearchBooksUseCase(flingBookRepo, flingBookmarkRepo)
    /**
     * Also reads searchBooksUseCase, which brings in the bookmark repo. Only SearchMainViewModel
     * takes it.
     */
    val filterBooksUseCase: FilterBooksUseCase get() = FilterBooksUseCase_Factory.newInstance(flingBookRepo, searchBooksUseCase)
    /**
     * Read by getBuyBookUseCase and TextBookViewModel.
     */
    val bookSeriesNextUseCase: BookSeriesNextUseCase get() = BookSeriesNextUseCase(flingBookRepo)
    /**
     * swissKnifeAnalytics keeps the one it got at creation, and BookRootFragment's injector gets a
     * new one on each injection.
     */
    val bookSeriesHeaderUseCase: BookSeriesHeaderUseCase
        get() = BookSeriesHeaderUseCase_Factory.newInstance(flingBookRepo, flingRemoteConfig, premiumFlowUseCase)
    /**
     * Reads localeUseCase, so each read also makes a LocaleUseCase with its deferred player link.
     * BookPageViewModel and TextBookViewModel take it.
     */
    val baseBookUseCase: BaseBookUseCase
        get() = BaseBookUseCase_Factory.newInstance(premiumFlowUseCase, likedBookIdsUseCase, flingBookRepo, appResources, localeUseCase)
    /**
     * Needs swissKnifeAnalytics, which needs the book, author, profile and series repos, so its
     * first read builds most of the data layer. recommendedBooksUseCase, bookGroupUseCase and
     * splashRecommendationUseCase each build their own copy, and SearchMainViewModel takes one
     * directly.
     */
    val specialCategoryUseCase: SpecialCategoryUseCase
        get() = SpecialCategoryUseCase_Factory.newInstance(
            flingUserProfileRepo, flingBookRepo, flingRecommendationsRepo, appLocalStorage, localeUseCase, flingRemoteConfig,
            swissKnifeAnalytics
        )
    /**
     * Each read builds a new SpecialCategoryUseCase under it.
     */
    val recommendedBooksUseCase: RecommendedBooksUseCase get() = RecommendedBooksUseCase(specialCategoryUseCase)
    /**
     * Reads recommendedBooksUseCase, so one read makes three objects: this, a
     * RecommendedBooksUseCase and a SpecialCategoryUseCase. HomeViewModel takes one, and
     * premiumHomeBlockUserCase builds a separate chain.
     */
    val bookTileGroupUseCase: BookTileGroupUseCase
        get() = BookTileGroupUseCase_Factory.newInstance(
            flingBookRepo, recommendedBooksUseCase, premiumFlowUseCase, flingRemoteConfig, localeUseCase, flingUserProfileRepo,
            appLocalStorage
        )
    /**
     * Only CategoryBooksViewModel reads it. Each creation of that view model builds a new chain
     * that includes a new SpecialCategoryUseCase.
     */
    val bookGroupUseCase: BookGroupUseCase
        get() = BookGroupUseCase_Factory.newInstance(
            flingBookRepo, flingUserProfileRepo, specialCategoryUseCase, premiumFlowUseCase, localeUseCase, flingRemoteConfig,
            premiumFlowUseCase
        )
    /**
     * Only HomeViewModel reads it.
     */
    val premiumHomeBlockUserCase: PremiumHomeBlockUserCase
        get() = PremiumHomeBlockUserCase_Factory.newInstance(flingBookRepo, flingUserProfileRepo, bookTileGroupUseCase)
    /**
     * Only SearchMainViewModel reads it.
     */
    val searchCollectionBannersUserCase: SearchCollectionBannersUserCase
        get() = SearchCollectionBannersUserCase_Factory.newInstance(appResources, flingBookRepo, premiumFlowUseCase)
    /**
     * SplashRecommendationsViewModel and AudioPlaybackViewModel each get their own, each with its
     * own SpecialCategoryUseCase.
     */
    val splashRecommendationUseCase: SplashRecommendationUseCase
        get() = SplashRecommendationUseCase_Factory.newInstance(
            specialCategoryUseCase, flingBookRepo, flingUserProfileRepo, appLocalStorage
        )
    /**
     * Takes audioPlayerManager directly, so its first read builds the whole player graph.
     * RemoveAdsBuyBookViewModel and BuyBookBottomSheetViewModel read it.
     */
    val getBuyBookUseCase: GetBuyBookUseCase
        get() = GetBuyBookUseCase_Factory.newInstance(flingBookRepo, bookSeriesNextUseCase, appLocalStorage, audioPlayerManager)
    /**
     * Reads authorsForBookUseCase and flingRecommendationsRepo, which are declared further down.
     * Declaration order does not matter because getters and lazies run only when read. Only
     * RecommendationAfterBookViewModel reads it.
     */
    val recommendAfterBookUseCase: RecommendAfterBookUseCase
        get() = RecommendAfterBookUseCase_Factory.newInstance(
            flingBookRepo, flingUserProfileRepo, authorsForBookUseCase, localeUseCase, flingRemoteConfig,
            flingRecommendationsRepo, swissKnifeAnalytics
        )
    /**
     * Brings in the review repo and a downloadStateUseCase. LibraryViewModel and
     * LibraryBooksCollectionViewModel each get their own.
     */
    val libraryUseCase: LibraryUseCase
        get() = LibraryUseCase_Factory.newInstance(
            flingBookRepo, downloadStateUseCase, episodeVoicesIseCase, flingReviewRepo, filteredBooksUseCase
        )
    /**
     * Only DiscoverViewModel reads it.
     */
    val discoverUseCase: DiscoverUseCase
        get() = DiscoverUseCase(flingBookRepo, flingAuthorRepo, flingUserProfileRepo, localeUseCase)
    /**
     * audioPlayerManager keeps the one it got at creation, and TextBookViewModel gets its own.
     */
    val oneSignalTopicTagsUseCase: OneSignalTopicTagsUseCase
        get() = OneSignalTopicTagsUseCase_Factory.newInstance(flingBookRepo, swissKnifeAnalytics)

    // ---- singletons: analytics, A/B tests, remote config ----
    val analyticsDep = AnalyticsDep()
    /**
     * Built once through AnalyticsDep's provider function. It needs flingPaywallAdsManager, whose
     * constructor needs flingAnalitycs back, so the manager is passed as a dagger.Lazy that is
     * read only on get(). Passing flingPaywallAdsManager directly would re-enter this initializer
     * and never finish. Many singletons take the analytics, so its first read comes early, and the
     * ads manager must not be resolved during it.
     */
    val flingAnalitycs: FlingAnalitycs by lazy {
        // The lambda-made dagger.Lazy caches nothing, and each get() reads flingPaywallAdsManager
        // again. It still yields one manager because that property is a lazy.
        AnalyticsDep_ProviderFunctionFactory.providerFunction(
            analyticsDep, app, dagger.Lazy { flingPaywallAdsManager }, appLocalStorage, web2WaveUseCase
        )
    }
    /**
     * Built once over the profile, book and author repos, the base analytics, a
     * bookSeriesHeaderUseCase taken at that moment, and seriesRepo. Its first read therefore
     * builds most of the data layer, including the shortz repos. Most fragment injectors and many
     * view models and managers share it.
     */
    val swissKnifeAnalytics: SwissKnifeAnalytics by lazy {
        // Arguments are evaluated left to right, so seriesRepo is built last, after the book and
        // author repos. It brings the shortz repos and a LocaleUseCase of its own.
        SwissKnifeAnalytics_Factory.newInstance(
            flingUserProfileRepo, flingBookRepo, flingAuthorRepo, flingAnalitycs, bookSeriesHeaderUseCase, seriesRepo
        )
    }
    /**
     * Built once from the app, storage and analytics. flingRemoteConfig is built on top of it, so
     * the first remote config read creates the AbTests and the analytics as well.
     */
    val abTests: AbTests by lazy { AbTests_Factory.newInstance(app, appLocalStorage, flingAnalitycs) }
    /**
     * Depends only on appDep and abTests, yet through abTests its first read builds flingAnalitycs
     * and app storage. It is among the most widely shared objects in the graph, taken alike by
     * repos, managers, use cases, view models and injectors.
     */
    val flingRemoteConfig: FlingRemoteConfig by lazy {
        // appDep is an eagerly initialized property, so it exists before this or any other lazy
        // can run.
        AppDep_ProvideFlingRemoteConfigFactory.provideFlingRemoteConfig(appDep, abTests)
    }
    /**
     * One instance. flingPaywallAdsManager takes it at creation and AudioPlaybackViewModel
     * receives it. The MainActivity and TextBookFragment injectors get the same object.
     */
    val marketingActivationAnalytics: MarketingActivationAnalytics by lazy {
        MarketingActivationAnalytics(app, flingAnalitycs, appLocalStorage, flingUserProfileRepo)
    }
    /**
     * Shared by audioPlayerManager and MainActivity's injector.
     */
    val activeUserSessionRecorder: ActiveUserSessionRecorder by lazy {
        ActiveUserSessionRecorder(app, flingAnalitycs, appLocalStorage)
    }

    // ---- singletons: shared UI ----

    // ---- singletons: ads ----
    val flavorAppDep = FlavorAppDep()
    /**
     * Comes from flavorAppDep. flingPaywallAdsManager and InternalAdActivity's injector share the
     * result.
     */
    val internalAdUseCase: InternalAdUseCase by lazy {
        // flavorAppDep is assigned in the constructor, before any lazy can be read, so it is
        // always set here.
        FlavorAppDep_ProvideInternalAdUseCaseFactory.provideInternalAdUseCase(flavorAppDep)
    }
    /**
     * One network manager, shared by the ads manager, every AdStatusUseCase, the player and
     * MainActivityViewModel. The playlist, onboarding and auth warning view models share it too.
     */
    val networkManager: NetworkManager by lazy { NetworkManager(app) }
    /**
     * Keeps the adsPlusFlowUseCase it got at creation. flingPaywallAdsManager,
     * flingTimeBalanceManager and several view models share this one manager. So do the
     * BuyBookBottomSheetDialog, AdsAvailableBottomSheet and MainActivity injectors.
     */
    val adsPlusManager: AdsPlusManager by lazy {
        // The adsPlusFlowUseCase read here stays with the manager, while later reads elsewhere
        // build new ones.
        AdsPlusManager_Factory.newInstance(appLocalStorage, adsPlusFlowUseCase, flingRemoteConfig, swissKnifeAnalytics)
    }
    /**
     * Has no dependencies but is cached. PaywallFreeViewModel, EventSplashViewModel and every
     * purplePaywallOffersUserCase therefore share one instance, as do the remove-ads and combined
     * paywall view models.
     */
    val offerTimerAdsManager: OfferTimerAdsManager by lazy { OfferTimerAdsManager() }
    /**
     * Rebuilt per read. badAdsActivityHunter keeps the one it got, and MainActivityViewModel gets
     * another.
     */
    val checkBadAdsUseCase: CheckBadAdsUseCase get() = CheckBadAdsUseCase_Factory.newInstance(appLocalStorage, flingAnalitycs)
    /**
     * Needs listenerActivityManager, which is declared under rewards. That works because lazies
     * are resolved on first read, not in declaration order. flingPaywallAdsManager takes it at
     * creation.
     */
    val badAdsActivityHunter: BadAdsActivityHunter by lazy {
        BadAdsActivityHunter_Factory.newInstance(listenerActivityManager, appLocalStorage, flingAnalitycs, checkBadAdsUseCase)
    }
    /**
     * Built over the paywall ads manager and analytics. The MainActivity, AudioPlayerFragment,
     * BookPageFragment, TextBookFragment and WheelDialog injectors share it.
     */
    val adLoadMonitor: AdLoadMonitor by lazy { AdLoadMonitor(flingPaywallAdsManager, flingAnalitycs) }
    /**
     * Built once from twelve collaborators. Its first read builds the bad ads hunter, the network,
     * discount and ads plus managers, and the marketing analytics. flingAnalitycs holds it only as
     * a dagger.Lazy, so reading the analytics does not build it. It is built the first time
     * something reads this property directly or asks that Lazy for it.
     */
    val flingPaywallAdsManager: FlingPaywallAdsManager by lazy {
        // Arguments are evaluated left to right. marketingActivationAnalytics, which itself needs
        // flingAnalitycs, is resolved first and the profile repo last.
        FlingPaywallAdsManager(
            app, marketingActivationAnalytics, flingAnalitycs, appLocalStorage, flingRemoteConfig, badAdsActivityHunter,
            networkManager, discountUseCase, adsPlusManager, internalAdUseCase, appResources, flingUserProfileRepo
        )
    }

    // ---- singletons: premium ----
    val flingBillingService: FlingBillingService by lazy {
        // One billing service over analytics, a userProfileUseCase taken at creation, and storage.
        // The premium use cases, most paywall view models and several injectors share it.
        FlingBillingService(app, swissKnifeAnalytics, userProfileUseCase, appLocalStorage)
    }
    /**
     * Takes no arguments and is rebuilt per read, so MainActivityViewModel and
     * RevenueCatPaywallViewModel hold separate instances.
     */
    val revenueCatOfferingsUseCase: RevenueCatOfferingsUseCase get() = RevenueCatOfferingsUseCase_Factory.newInstance()
    /**
     * Rebuilt per read with eleven arguments. They include audioPlayerManager, so its first read
     * builds the whole player graph. RevenueCatPaywallViewModel and PurplePaywallViewModel each
     * get their own.
     */
    val purplePaywallOffersUserCase: PurplePaywallOffersUserCase
        get() = PurplePaywallOffersUserCase(
            appResources, flingBillingService, flingBookRepo, audioPlayerManager, appLocalStorage, authRepo,
            flingBookmarkRepo, appLocalStorage, flingAuthorRepo, discountUseCase, offerTimerAdsManager
        )
    /**
     * Only EventSplashViewModel reads it. Like the purple paywall use case, it pulls in
     * audioPlayerManager.
     */
    val blackFridaySubWithCollectionUserCase: BlackFridaySubWithCollectionUserCase
        get() = BlackFridaySubWithCollectionUserCase(appResources, flingBillingService, flingBookRepo, audioPlayerManager, appLocalStorage)
    /**
     * Only CombinedPaywallWithDiscountViewModel reads it. Each read also makes a new
     * discountUseCase.
     */
    val combinedPaywallWithDiscountUseCase: CombinedPaywallWithDiscountUseCase
        get() = CombinedPaywallWithDiscountUseCase_Factory.newInstance(
            appResources, flingRemoteConfig, flingBillingService, appLocalStorage, audioPlayerManager, flingBookRepo, discountUseCase
        )

    // ---- singletons: rewards ----
    val flingTimeBalanceManager: FlingTimeBalanceManager by lazy {
        // Built once over a transaction use case taken at creation, the paywall ads, bonus and ads
        // plus managers, and an adsPlusFlowUseCase. audioPlayerManager,
        // BuyBookBottomSheetViewModel and many screen injectors share it.
        FlingTimeBalanceManager(
            app, timeBalanceTransactionUseCase, flingPaywallAdsManager, flingBonusManager, flingRemoteConfig,
            appLocalStorage, adsPlusManager, adsPlusFlowUseCase
        )
    }
    /**
     * Shared by flingTimeBalanceManager, MainActivityViewModel, RewardViewModel,
     * WheelDialogViewModel, and the MainActivity and WheelDialog injectors. It keeps the coin and
     * time transaction use cases it got at creation.
     */
    val flingBonusManager: FlingBonusManager by lazy {
        FlingBonusManager_Factory.newInstance(
            app, flingAnalitycs, coinTransactionUseCase, timeBalanceTransactionUseCase, appLocalStorage,
            wheelPrizeDiscountManager, flingRemoteConfig
        )
    }
    /**
     * Read by every discountUseCase built here, so it usually comes into being with the first
     * discount read. flingBonusManager, MainActivityViewModel and many paywall view models also
     * take it directly.
     */
    val wheelPrizeDiscountManager: WheelPrizeDiscountManager by lazy {
        // Built over storage, remote config and swissKnifeAnalytics. Its first read, often from
        // inside discountUseCase, builds the analytics and the data layer beneath them.
        WheelPrizeDiscountManager_Factory.newInstance(appLocalStorage, flingRemoteConfig, swissKnifeAnalytics)
    }
    /**
     * Keeps the one ChatsUseCase it got at creation. audioPlayerManager, RewardViewModel and
     * GiftControlViewModel share this manager. So do the home, audio player, text book, rewards,
     * gift received and MainActivity injectors.
     */
    val giftManager: GiftManager by lazy {
        GiftManager(chatsUseCase, appLocalStorage, timeBalanceTransactionUseCase, flingRemoteConfig, swissKnifeAnalytics)
    }
    /**
     * Takes no arguments and is rebuilt per read. Only giftManager reads it.
     */
    val chatsUseCase: ChatsUseCase get() = ChatsUseCase()
    /**
     * Shared by DebugDialogViewModel, InviteFriendViewModel and MainActivity's injector.
     */
    val friendInviteManager: FriendInviteManager by lazy { FriendInviteManager(app, userProfileUseCase) }
    /**
     * Built from the app only. badAdsActivityHunter is its reader in this class.
     */
    val listenerActivityManager: ListenerActivityManager by lazy { ListenerActivityManager(app) }
    /**
     * One instance, handed to theoremreachSurveyManager and to every DtOfferWallManager built
     * here.
     */
    val fullScreenSurveysManager: FullScreenSurveysManager by lazy { FullScreenSurveysManager(app) }
    /**
     * prodegeSurveyManager, theoremreachSurveyManager and cpxResearchSurveyManager are lazy
     * singletons. Each is built over remote config, a profile use case and a transaction use case
     * kept from its creation. rewardsUseCase reads all three.
     */
    val prodegeSurveyManager: ProdegeSurveyManager by lazy {
        ProdegeSurveyManager_Factory.newInstance(
            app, flingRemoteConfig, userProfileUseCase, timeBalanceTransactionUseCase, swissKnifeAnalytics
        )
    }
    /**
     * Unlike the prodege and cpx managers, it also takes fullScreenSurveysManager. MainActivity's
     * injector shares it.
     */
    val theoremreachSurveyManager: TheoremreachSurveyManager by lazy {
        TheoremreachSurveyManager_Factory.newInstance(
            app, flingRemoteConfig, userProfileUseCase, timeBalanceTransactionUseCase, swissKnifeAnalytics,
            fullScreenSurveysManager
        )
    }
    val cpxResearchSurveyManager: CpxResearchSurveyManager by lazy {
        CpxResearchSurveyManager(app, flingRemoteConfig, userProfileUseCase, timeBalanceTransactionUseCase, swissKnifeAnalytics)
    }
    /**
     * A get(), unlike the three survey managers above: every read builds a new DtOfferWallManager.
     * rewardsUseCase, MainActivityViewModel and each MainActivity injection therefore hold
     * different instances. They share only fullScreenSurveysManager and the other singletons
     * passed in.
     */
    val dtOfferWallManager: DtOfferWallManager
        get() = DtOfferWallManager(
            app, flingRemoteConfig, userProfileUseCase, timeBalanceTransactionUseCase, swissKnifeAnalytics,
            fullScreenSurveysManager
        )
    /**
     * Only rewardsUseCase reads it.
     */
    val surveyUseCase: SurveyUseCase get() = SurveyUseCase(flingRemoteConfig, appLocalStorage, userProfileUseCase)
    /**
     * Reading it builds all four survey managers, three shared and one new. It also builds new
     * profile-reward, survey and locale use cases. Only RewardViewModel takes it.
     */
    val rewardsUseCase: RewardsUseCase
        get() = RewardsUseCase_Factory.newInstance(
            flingRemoteConfig, profileRewardsFlowUseCase, surveyUseCase, prodegeSurveyManager,
            theoremreachSurveyManager, cpxResearchSurveyManager, dtOfferWallManager, localeUseCase
        )

    // ---- singletons: player ----
    val soundManager: SoundManager by lazy { SoundManager(app, flingPaywallAdsManager) }
    /**
     * Shared. In this class only audioPlayerManager takes it.
     */
    val audioAppService: AudioAppService by lazy { AudioAppService(app) }
    /**
     * Shared. Only audioPlayerManager takes it here.
     */
    val chatManager: ChatManager by lazy { ChatManager() }
    /**
     * Cached, so audioPlayerManager and TextBookViewModel work with one instance.
     */
    val consumingUseCase: ConsumingUseCase by lazy { ConsumingUseCase_Factory.newInstance(flingAnalitycs, appLocalStorage) }
    /** Downloaded episode audio: one cache folder, its index in a database, and a download pool. */
    val flingMediaDownloadManager: FlingMediaDownloadManager by lazy {
        // One database provider serves both the cache index and the download index, so both live
        // in the same database.
        val database = StandaloneDatabaseProvider(app)
        // NoOpCacheEvictor never evicts, so downloaded media stays until removed. media3 allows
        // only one SimpleCache per folder at a time. Building another one over
        // getDownloadDirectory(app) while this one is open fails, so the cache is made once,
        // inside this lazy.
        val cache = SimpleCache(FlingMediaDownloadManager.getDownloadDirectory(app), NoOpCacheEvictor(), database)
        // Downloads fetch through a DefaultHttpDataSource factory and run on a fixed pool of two
        // threads, so at most two download tasks use it at once.
        val downloads = DownloadManager(app, database, cache, DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(2))
        // The wrapper gets the same cache the DownloadManager writes into. AudioOsService,
        // MediaDownloadService and ClearCacheViewModel all receive this one manager.
        FlingMediaDownloadManager(app, downloads, cache)
    }
    /**
     * Shared by the download use cases and ClearCacheViewModel.
     */
    val flingTextBookDownloadManager: FlingTextBookDownloadManager by lazy { FlingTextBookDownloadManager(app) }
    /**
     * Built once from twenty collaborators, so its first read builds most of the graph. It is the
     * far end of the cycle that localeUseCase cuts with dagger.Lazy. Nothing that is read while
     * flingBookRepo is being built may read this property directly.
     */
    val audioPlayerManager: AudioPlayerManager by lazy {
        // Arguments are evaluated left to right. The audio service, a premium use case and the
        // time balance manager, with the ads, bonus and discount graph behind it, come before
        // flingBookRepo is read.
        AudioPlayerManager_Factory.newInstance(
            app, audioAppService, premiumFlowUseCase, flingTimeBalanceManager, continueListeningUseCase, flingBookRepo,
            bookmarkUseCase, chatManager, giftManager, swissKnifeAnalytics, activeUserSessionRecorder, appLocalStorage,
            soundManager, downloadStateUseCase, oneSignalTopicTagsUseCase, contentUriResolver, networkManager,
            timeBalanceTransactionUseCase, flingRemoteConfig, consumingUseCase
        )
    }
    /**
     * Rebuilt per read. AudioPlaybackViewModel, PlaylistViewModel, BookPageViewModel,
     * TextBookViewModel, RewardViewModel and GiftControlViewModel each get a separate unlocker
     * over the shared paywall ads manager.
     */
    val contentUnlocker: ContentUnlocker
        get() = ContentUnlocker(textEpisodeUnlockUsecase, journeyImageUnlockUseCase, flingSeriesUseCase, flingPaywallAdsManager)
    /**
     * Read by AudioPlaybackViewModel, BookPageViewModel and TextBookViewModel.
     */
    val loadUserReviewUseCase: LoadUserReviewUseCase get() = LoadUserReviewUseCase(flingReviewRepo)
    /**
     * Only TextBookViewModel reads it.
     */
    val saveTextBookmarkUseCase: SaveTextBookmarkUseCase get() = SaveTextBookmarkUseCase(flingBookmarkRepo)
    /**
     * Only TextBookViewModel reads it. It brings a transaction use case and a profile use case of
     * its own.
     */
    val textTimeIsUpUseCase: TextTimeIsUpUseCase
        get() = TextTimeIsUpUseCase_Factory.newInstance(
            app, appResources, timeBalanceTransactionUseCase, userProfileUseCase, flingBookRepo, flingRemoteConfig,
            swissKnifeAnalytics
        )

    // ---- singletons: browse ----
    /** One profiler, so the home screen ends the stages its view model starts. */
    val checkPointProfiler: CheckPointProfiler by lazy { AppDep_ProvideProfilerFactory.provideProfiler(appDep, flingRemoteConfig) }
    /**
     * One instance, shared by every SpecialCategoryUseCase and RecommendAfterBookUseCase built
     * here.
     */
    val flingRecommendationsRepo: FlingRecommendationsRepo by lazy {
        FlingRecommendationsRepo_Factory.newInstance(firebaseUserRepo, authRepo)
    }
    /**
     * Read by recommendAfterBookUseCase, DiscoverViewModel and AuthorDiscoverInfoViewModel.
     */
    val authorsForBookUseCase: AuthorsForBookUseCase get() = AuthorsForBookUseCase(flingAuthorRepo)
    /**
     * Takes Firestore directly, alongside the author repo. AuthorDiscoverInfoViewModel and
     * LibraryViewModel each get one.
     */
    val followAuthorUseCase: FollowAuthorUseCase get() = FollowAuthorUseCase(firebaseFirestore, authRepo, flingAuthorRepo)

    // ---- singletons: onboarding ----
    val appReviewManager: AppReviewManager by lazy { AppReviewManager(app, appLocalStorage) }
    /**
     * Only OnBoardingActivityViewModel reads it.
     */
    val recommendedOnboardingBooksUseCase: RecommendedOnboardingBooksUseCase
        get() = RecommendedOnboardingBooksUseCase(
            flingBackendApiService, authRepo, flingBookRepo, localeUseCase, matureContentUserCase, appLocalStorage
        )
    /**
     * Only FeedbackContentViewModel reads it, next to sendFeedbackContentUseCase.
     */
    val feedbackContentUseCase: FeedbackContentUseCase
        get() = FeedbackContentUseCase(app, appResources, flingBookRepo, localeUseCase)
    val sendFeedbackContentUseCase: SendFeedbackContentUseCase
        get() = SendFeedbackContentUseCase(authRepo, flingBackendApiService, userAgentBackendUseCase)

    // ---- singletons: shortz ----
    val shortzBookmarkRepo: ShortzBookmarkRepo by lazy { ShortzBookmarkRepo_Factory.newInstance(firebaseShortzRepo, authRepo) }
    /**
     * One series repo. swissKnifeAnalytics takes it at creation, so the first analytics read
     * builds the shortz repos and a LocaleUseCase too. WatchHomeViewModel and the series use cases
     * share it.
     */
    val seriesRepo: SeriesRepo by lazy {
        // firebaseShortzRepo is a get(), so this is a separate instance from the one inside
        // shortzBookmarkRepo.
        SeriesRepo_Factory.newInstance(firebaseShortzRepo, shortzBookmarkRepo, flingLocalDb, localeUseCase)
    }
    /**
     * Read by WatchHomeViewModel and WatchPlayerViewModel over the shared series repo.
     */
    val loadAllSeriesUseCase: LoadAllSeriesUseCase get() = LoadAllSeriesUseCase(seriesRepo)
    /**
     * Only WatchPlayerViewModel reads it.
     */
    val loadSeriesUseCase: LoadSeriesUseCase get() = LoadSeriesUseCase(seriesRepo)
    /**
     * WatchHomeViewModel and WatchPlayerViewModel each get one over the shared shortz bookmark
     * repo.
     */
    val setShortzLikeUseCase: SetShortzLikeUseCase get() = SetShortzLikeUseCase(shortzBookmarkRepo)
    val shortzBookmarkUseCase: ShortzBookmarkUseCase get() = ShortzBookmarkUseCase(shortzBookmarkRepo)

    // ---- singletons: main ----
    val surveysUseCase: SurveysUseCase get() = SurveysUseCase(firebaseFirestore)

    /** View model factories by class; each gets the SavedStateHandle of its owner. */
    private val viewModels: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> by lazy {
        // Keys must be the exact class a caller asks for, because viewModelFactory does a plain
        // map lookup with no subtype search. If a class is listed twice, mapOf keeps the last
        // pair. Lambdas written { h -> } pass the SavedStateHandle on, while { _ -> } drops it.
        // Each lookup builds a new view model, with lazies shared and get() properties fresh.
        // SplashRecommendationsViewModel and AudioPlaybackViewModel take their profiler from their
        // own appDep.provideProfiler call. PurplePaywallViewModel constructs a new
        // CheckPointProfiler. None of them reads the checkPointProfiler field.
        mapOf(
            // ---- view models ----
            // main
            MainActivityViewModel::class.java to { _ ->
                MainActivityViewModel_Factory.newInstance(
                    premiumFlowUseCase, appLocalStorage, continueListeningUseCase, surveysUseCase,
                    timeBalanceTransactionUseCase, flingBonusManager, appLocalStorage, flingBillingService, authRepo,
                    flingBookRepo, wheelPrizeDiscountManager, discountUseCase, removeAdsBannerUseCase, userProfileUseCase,
                    adsPlusFlowUseCase, adsPlusManager, checkBadAdsUseCase, premiumOfferPriceUseCase, flingRemoteConfig,
                    networkManager, adStatusUseCase, revenueCatOfferingsUseCase, flingPaywallAdsManager, localeUseCase,
                    web2WaveUseCase, dtOfferWallManager, audioPlayerManager, swissKnifeAnalytics
                )
            },
            // browse
            HomeViewModel::class.java to { _ ->
                HomeViewModel_Factory.newInstance(
                    swissKnifeAnalytics, crystalFlowUseCase, timeBalanceFlowUseCase, premiumHomeBlockUserCase, bookLikeUseCase,
                    premiumFlowUseCase, flingBillingService, appLocalStorage, hideBannerUseCase, collectionsUseCase,
                    categoriesUseCase, categoryGroupsUseCase, bookTileGroupUseCase, timeBalanceTransactionUseCase,
                    discountUseCase, checkPointProfiler, localeUseCase, appResources
                )
            },
            CategoryBooksViewModel::class.java to { _ ->
                CategoryBooksViewModel_Factory.newInstance(
                    bookGroupUseCase, swissKnifeAnalytics, bookLikeUseCase, hideBannerUseCase, appLocalStorage
                )
            },
            SearchMainViewModel::class.java to { _ ->
                SearchMainViewModel(
                    swissKnifeAnalytics, categoryGroupsUseCase, searchCollectionBannersUserCase, searchRecentUseCase,
                    specialCategoryUseCase, bookLikeUseCase, filterBooksUseCase, appLocalStorage, appResources
                )
            },
            ShortStoriesViewModel::class.java to { _ ->
                ShortStoriesViewModel(shortStoriesUseCase, categoryGroupsUseCase, categoriesUseCase, appResources)
            },
            DiscoverViewModel::class.java to { _ ->
                DiscoverViewModel(
                    discoverUseCase, collectionsUseCase, userProfileUseCase, bookLikeUseCase, premiumFlowUseCase,
                    flingBookRepo, authorsForBookUseCase
                )
            },
            AuthorDiscoverInfoViewModel::class.java to { _ ->
                AuthorDiscoverInfoViewModel_Factory.newInstance(
                    swissKnifeAnalytics, authorsForBookUseCase, followAuthorUseCase, bookLikeUseCase, userRewardUseCase,
                    premiumFlowUseCase, flingRemoteConfig, appLocalStorage
                )
            },
            LibraryViewModel::class.java to { _ ->
                LibraryViewModel_Factory.newInstance(app, libraryUseCase, bookLikeUseCase, followAuthorUseCase)
            },
            LibraryBooksCollectionViewModel::class.java to { h ->
                LibraryBooksCollectionViewModel_Factory.newInstance(h, libraryUseCase, bookLikeUseCase)
            },
            ProfileViewModel::class.java to { _ ->
                ProfileViewModel_Factory.newInstance(
                    crystalFlowUseCase, matureContentUserCase, userProfileUseCase, appLocalStorage, authUseCase,
                    flingBillingService, discountUseCase, appResources
                )
            },
            ClearCacheViewModel::class.java to { _ ->
                ClearCacheViewModel(app, flingMediaDownloadManager, flingTextBookDownloadManager)
            },
            ChangeLanguageViewModel::class.java to { _ -> ChangeLanguageViewModel(localeUseCase, swissKnifeAnalytics) },
            EditPreferencesViewModel::class.java to { _ ->
                EditPreferencesViewModel_Factory.newInstance(
                    onboardingTopicsUseCase, userProfileUseCase, swissKnifeAnalytics, app, localeUseCase
                )
            },
            DebugDialogViewModel::class.java to { _ ->
                DebugDialogViewModel(
                    userProfileUseCase, timeBalanceTransactionUseCase, timeBalanceFlowUseCase, premiumFlowUseCase,
                    appLocalStorage, flingRemoteConfig, flingBookRepo, authRepo, flingPaywallAdsManager, friendInviteManager
                )
            },
            // onboarding
            OnBoardingActivityViewModel::class.java to { _ ->
                OnBoardingActivityViewModel_Factory.newInstance(
                    onboardingTopicsUseCase, onBoardingFinishedUseCase, flingRemoteConfig, matureContentUserCase,
                    onBoardingResultsUseCase, bookLikeUseCase, recommendedOnboardingBooksUseCase, chapterUnlockUseCase,
                    appLocalStorage, authUseCase, networkManager, localeUseCase, appResources, swissKnifeAnalytics,
                    web2WaveUseCase, flingBillingService, premiumFlowUseCase
                )
            },
            FervorOnBoardingViewModel::class.java to { _ -> FervorOnBoardingViewModel(flingBillingService, premiumFlowUseCase) },
            SplashRecommendationsViewModel::class.java to { _ ->
                SplashRecommendationsViewModel_Factory.newInstance(
                    splashRecommendationUseCase, premiumFlowUseCase, timeBalanceTransactionUseCase, discountUseCase,
                    flingBookRepo, appDep.provideProfiler(flingRemoteConfig)
                )
            },
            RecommendationAfterBookViewModel::class.java to { _ ->
                RecommendationAfterBookViewModel_Factory.newInstance(
                    recommendAfterBookUseCase, bookLikeUseCase, premiumFlowUseCase, timeBalanceTransactionUseCase,
                    discountUseCase
                )
            },
            AuthRequiredDialogViewModel::class.java to { _ ->
                AuthRequiredDialogViewModel_Factory.newInstance(
                    appResources, authRepo, appLocalStorage, authUseCase, audioPlayerManager, swissKnifeAnalytics
                )
            },
            AuthWarningActionViewModel::class.java to { _ ->
                AuthWarningActionViewModel_Factory.newInstance(
                    appLocalStorage, audioPlayerManager, authUseCase, networkManager, appResources
                )
            },
            FeedbackContentStartViewModel::class.java to { h ->
                FeedbackContentStartViewModel_Factory.newInstance(h, flingBookRepo, swissKnifeAnalytics)
            },
            FeedbackContentViewModel::class.java to { _ ->
                FeedbackContentViewModel_Factory.newInstance(
                    feedbackContentUseCase, sendFeedbackContentUseCase, swissKnifeAnalytics
                )
            },
            AppReviewDialogViewModel::class.java to { _ -> AppReviewDialogViewModel_Factory.newInstance(appReviewUseCase) },
            SupportViewModel::class.java to { _ ->
                SupportViewModel(freshdeskUseCase, supportSlackUseCase, validateUserDataUseCase)
            },
            // shortz
            WatchHomeViewModel::class.java to { _ ->
                WatchHomeViewModel(seriesRepo, loadAllSeriesUseCase, setShortzLikeUseCase, premiumFlowUseCase, swissKnifeAnalytics)
            },
            WatchPlayerViewModel::class.java to { h ->
                WatchPlayerViewModel(
                    appResources, h, loadSeriesUseCase, loadAllSeriesUseCase, shortzBookmarkUseCase, setShortzLikeUseCase,
                    swissKnifeAnalytics, userRewardUseCase, flingPaywallAdsManager, premiumFlowUseCase, appLocalStorage,
                    flingBillingService, flingRemoteConfig, wheelPrizeDiscountManager, discountUseCase, adsPlusManager,
                    adsPlusFlowUseCase
                )
            },
            // player
            AudioPlaybackViewModel::class.java to { _ ->
                AudioPlaybackViewModel(
                    flingBookRepo, appLocalStorage, appReviewManager, swissKnifeAnalytics, marketingActivationAnalytics,
                    audioPlayerManager, userRewardUseCase, premiumFlowUseCase, crystalFlowUseCase,
                    timeBalanceTransactionUseCase, timeBalanceFlowUseCase, loadUserReviewUseCase, flingRemoteConfig,
                    contentUnlocker, voiceSelectUseCase, downloadStateUseCase, flingBillingService,
                    splashRecommendationUseCase, wheelPrizeDiscountManager, discountUseCase, userProfileUseCase,
                    removeAdsBannerUseCase, adsPlusManager, adsPlusFlowUseCase, appDep.provideProfiler(flingRemoteConfig)
                )
            },
            PlaylistViewModel::class.java to { _ ->
                PlaylistViewModel_Factory.newInstance(
                    flingBookRepo, crystalFlowUseCase, contentUnlocker, audioPlayerManager, premiumFlowUseCase,
                    episodeDownloadUseCase, timeBalanceTransactionUseCase, downloadStateUseCase, episodeProgressUseCase,
                    appResources, bookmarkUseCase, networkManager, discountUseCase
                )
            },
            SwitchVoiceViewModel::class.java to { _ -> SwitchVoiceViewModel(flingBookRepo) },
            BookPageViewModel::class.java to { h ->
                BookPageViewModel(
                    h, flingBookRepo, flingAuthorRepo, flingReviewRepo, app, premiumFlowUseCase, bookLikeUseCase,
                    relatedBooksUseCase, hideBannerUseCase, timeBalanceTransactionUseCase, downloadStateUseCase,
                    episodeDownloadUseCase, bookmarkUseCase, episodeProgressUseCase, chapterUnlockUseCase,
                    loadUserReviewUseCase, userRewardUseCase, discountUseCase, baseBookUseCase, contentUriResolver,
                    contentUnlocker
                )
            },
            RewardedReviewViewModel::class.java to { _ ->
                RewardedReviewViewModel(flingBookRepo, flingReviewRepo, userProfileUseCase, premiumFlowUseCase)
            },
            TextBookViewModel::class.java to { _ ->
                TextBookViewModel_Factory.newInstance(
                    flingBookRepo, appLocalStorage, crystalFlowUseCase, baseBookUseCase, premiumFlowUseCase,
                    saveTextBookmarkUseCase, continueListeningUseCase, journeyImagesUseCase, userRewardUseCase,
                    loadUserReviewUseCase, timeBalanceTransactionUseCase, contentUnlocker, episodeDownloadUseCase,
                    flingRemoteConfig, bookSeriesNextUseCase, downloadStateUseCase, completeEpisodeUseCase,
                    oneSignalTopicTagsUseCase, bookmarkUseCase, userProfileUseCase, removeAdsBannerUseCase,
                    appLocalStorage, discountUseCase, textTimeIsUpUseCase, consumingUseCase, contentUriResolver
                )
            },
            // premium
            PaywallFreeViewModel::class.java to { _ ->
                PaywallFreeViewModel_Factory.newInstance(
                    crystalFlowUseCase, flingBillingService, appLocalStorage, premiumFlowUseCase, flingRemoteConfig,
                    wheelPrizeDiscountManager, discountUseCase, adsPlusManager, adsPlusFlowUseCase, premiumOfferPriceUseCase,
                    offerTimerAdsManager
                )
            },
            RemoveAdsBuyBookViewModel::class.java to { h ->
                RemoveAdsBuyBookViewModel_Factory.newInstance(
                    appResources, h, flingBillingService, flingRemoteConfig, appLocalStorage, wheelPrizeDiscountManager,
                    discountUseCase, premiumFlowUseCase, flingBookRepo, swissKnifeAnalytics, adsPlusManager, adsPlusFlowUseCase,
                    getBuyBookUseCase, offerTimerAdsManager
                )
            },
            FreeBalanceWithAdsViewModel::class.java to { _ ->
                FreeBalanceWithAdsViewModel_Factory.newInstance(
                    timeBalanceFlowUseCase, adStatusUseCase, flingRemoteConfig, timeBalanceTransactionUseCase, discountUseCase,
                    adsPlusFlowUseCase, premiumFlowUseCase, canClickAdsButtonUseCase
                )
            },
            CombinedPaywallWithDiscountViewModel::class.java to { h ->
                CombinedPaywallWithDiscountViewModel_Factory.newInstance(
                    app, h, flingBillingService, appLocalStorage, premiumFlowUseCase, swissKnifeAnalytics,
                    combinedPaywallWithDiscountUseCase, adsPlusManager, adsPlusFlowUseCase, wheelPrizeDiscountManager,
                    discountUseCase, offerTimerAdsManager
                )
            },
            RemoveAdsCombinedViewModel::class.java to { h ->
                RemoveAdsCombinedViewModel_Factory.newInstance(
                    appResources, h, flingBillingService, appLocalStorage, premiumFlowUseCase, flingRemoteConfig,
                    wheelPrizeDiscountManager, discountUseCase, adsPlusManager, adsPlusFlowUseCase, premiumOfferPriceUseCase,
                    offerTimerAdsManager
                )
            },
            PremiumPageViewModel::class.java to { _ ->
                PremiumPageViewModel_Factory.newInstance(flingBillingService, premiumFlowUseCase, appLocalStorage, flingRemoteConfig)
            },
            AdsForCrystalViewModel::class.java to { _ ->
                AdsForCrystalViewModel_Factory.newInstance(
                    appResources, flingPaywallAdsManager, coinTransactionUseCase, flingAnalitycs, appLocalStorage
                )
            },
            InviteFriendViewModel::class.java to { _ ->
                InviteFriendViewModel_Factory.newInstance(
                    appResources, friendInviteManager, userProfileUseCase, coinTransactionUseCase, flingAnalitycs
                )
            },
            RevenueCatPaywallViewModel::class.java to { h ->
                RevenueCatPaywallViewModel_Factory.newInstance(
                    flingBillingService, flingRemoteConfig, appLocalStorage, h, premiumFlowUseCase,
                    purplePaywallOffersUserCase, flingBookRepo, swissKnifeAnalytics, revenueCatOfferingsUseCase
                )
            },
            EventSplashViewModel::class.java to { h ->
                EventSplashViewModel_Factory.newInstance(
                    flingBillingService, flingRemoteConfig, appLocalStorage, h, premiumFlowUseCase,
                    blackFridaySubWithCollectionUserCase, offerTimerAdsManager
                )
            },
            PurplePaywallViewModel::class.java to { h ->
                PurplePaywallViewModel_Factory.newInstance(
                    flingBillingService, flingRemoteConfig, appLocalStorage, h, premiumFlowUseCase,
                    purplePaywallOffersUserCase, swissKnifeAnalytics, CheckPointProfiler(flingRemoteConfig)
                )
            },
            BuyBookBottomSheetViewModel::class.java to { h ->
                BuyBookBottomSheetViewModel(
                    appResources, h, flingBillingService, flingRemoteConfig, appLocalStorage, wheelPrizeDiscountManager,
                    discountUseCase, premiumFlowUseCase, flingBookRepo, flingTimeBalanceManager, swissKnifeAnalytics,
                    adsPlusManager, adsPlusFlowUseCase, adStatusUseCase, getBuyBookUseCase
                )
            },
            AdBreakViewModel::class.java to { _ ->
                AdBreakViewModel_Factory.newInstance(appResources, flingBillingService, adsPlusManager, adsPlusFlowUseCase)
            },
            BadAdsViewModel::class.java to { _ -> BadAdsViewModel(appLocalStorage, flingAnalitycs) },
            RewardViewModel::class.java to { _ ->
                RewardViewModel_Factory.newInstance(
                    swissKnifeAnalytics, appLocalStorage, contentUnlocker, flingBonusManager, giftManager,
                    profileRewardsFlowUseCase, premiumFlowUseCase, flingRemoteConfig, app, wheelPrizeDiscountManager,
                    discountUseCase, rewardsUseCase
                )
            },
            GiftControlViewModel::class.java to { _ ->
                GiftControlViewModel_Factory.newInstance(
                    swissKnifeAnalytics, appLocalStorage, contentUnlocker, giftManager, userRewardUseCase
                )
            },
            WheelDialogViewModel::class.java to { _ ->
                WheelDialogViewModel(flingBonusManager, adStatusUseCase, premiumFlowUseCase)
            },
            WheelPrizeDiscountViewModel::class.java to { _ ->
                WheelPrizeDiscountViewModel_Factory.newInstance(
                    appResources, flingBillingService, flingRemoteConfig, appLocalStorage, wheelPrizeDiscountManager,
                    userProfileUseCase, swissKnifeAnalytics, adsPlusManager, adsPlusFlowUseCase
                )
            },
        )
    }

    /** Fills the @Inject fields of an @AndroidEntryPoint instance. */
    fun inject(target: Any) {
        // Branches are tested top to bottom, and the first matching type wins. A subclass must
        // therefore sit above any listed superclass, or it gets the superclass's injector. Any
        // other object falls through to else and is left untouched without an error. Each call
        // builds a fresh MembersInjector whose Providers read a property only when get() is
        // called. Lazies then give the shared instance. get() properties such as discountUseCase,
        // localeUseCase, dtOfferWallManager or bookSeriesHeaderUseCase give each injected target
        // its own.
        when (target) {
            // ---- members injectors ----
            // browse
            is HomeFragment -> HomeFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingRemoteConfig }, provider { flingTimeBalanceManager },
                provider { giftManager }, provider { checkPointProfiler }, provider { appLocalStorage }
            ).injectMembers(target)
            is CategoryBooksFragment -> CategoryBooksFragment_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingTimeBalanceManager }, provider { appLocalStorage },
                provider { flingRemoteConfig }
            ).injectMembers(target)
            is SearchMainFragment -> SearchMainFragment_MembersInjector.create(
                provider { flingRemoteConfig }, provider { swissKnifeAnalytics }, provider { appLocalStorage }
            ).injectMembers(target)
            is ShortStoriesFragment ->
                ShortStoriesFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is DiscoverFragment -> DiscoverFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }, provider { flingRemoteConfig },
                provider { flingTimeBalanceManager }
            ).injectMembers(target)
            is LibraryFragment -> LibraryFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingTimeBalanceManager }
            ).injectMembers(target)
            is LibraryBooksFragment -> LibraryBooksFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is LibraryBooksCollectionFragment -> LibraryBooksCollectionFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is LibraryFollowsFragment ->
                LibraryFollowsFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is ProfileFragment -> ProfileFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingBillingService }, provider { flingTimeBalanceManager },
                provider { flingRemoteConfig }, provider { flingPaywallAdsManager }, provider { appLocalStorage },
                provider { localeUseCase }
            ).injectMembers(target)
            is EditPreferencesFragment ->
                EditPreferencesFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            // onboarding
            is OnBoardingActivity -> OnBoardingActivity_MembersInjector.create(
                provider { appLocalStorage }, provider { swissKnifeAnalytics }, provider { flingBillingService },
                provider { flingPaywallAdsManager }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is OnBoarding18plusFragment ->
                OnBoarding18plusFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingAuth -> OnBoardingAuth_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingAgeFragment ->
                OnBoardingAgeFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingGenderFragment ->
                OnBoardingGenderFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingThemeFragment ->
                OnBoardingThemeFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingSpicyFragment ->
                OnBoardingSpicyFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingStoryStyleFragment ->
                OnBoardingStoryStyleFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnBoardingFreeFragment -> OnBoardingFreeFragment_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is OnboardingRecommendFinalFragment -> OnboardingRecommendFinalFragment_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is OnboardingRecommendationBookFragment ->
                OnboardingRecommendationBookFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is OnboardingRecommendationImageFragment ->
                OnboardingRecommendationImageFragment_MembersInjector.create(provider { flingAnalitycs }).injectMembers(target)
            is UnlockPowerFragment -> UnlockPowerFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is SplashRecommendationsDialog -> SplashRecommendationsDialog_MembersInjector.create(
                provider { flingTimeBalanceManager }, provider { swissKnifeAnalytics }
            ).injectMembers(target)
            is RecommendationBookNotFeetDialog -> RecommendationBookNotFeetDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is RecommendationAfterBookDialog ->
                RecommendationAfterBookDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is RecommendationBookFragment ->
                RecommendationBookFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is AuthRequiredDialog -> AuthRequiredDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is AuthWarningActionDialog ->
                AuthWarningActionDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is AppReviewDialog -> AppReviewDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is ParentModeEnterPasswordFragment -> ParentModeEnterPasswordFragment_MembersInjector.create(
                provider { appLocalStorage }, provider { swissKnifeAnalytics }
            ).injectMembers(target)
            is ParentModeActivateDialog ->
                ParentModeActivateDialog_MembersInjector.create(provider { appLocalStorage }).injectMembers(target)
            is ParentModeEnterPasswordActivity ->
                ParentModeEnterPasswordActivity_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            // shortz
            is WatchHomeFragment -> WatchHomeFragment_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is WatchPlayerDialog -> WatchPlayerDialog_MembersInjector.create(
                provider { flingRemoteConfig }, provider { swissKnifeAnalytics }
            ).injectMembers(target)
            // main
            is MainActivity -> MainActivity_MembersInjector.create(
                provider { appLocalStorage }, provider { flingBillingService }, provider { flingPaywallAdsManager },
                provider { friendInviteManager }, provider { swissKnifeAnalytics }, provider { flingRemoteConfig },
                provider { flingTimeBalanceManager }, provider { flingBonusManager }, provider { marketingActivationAnalytics },
                provider { appReviewManager }, provider { giftManager }, provider { activeUserSessionRecorder },
                provider { adLoadMonitor }, provider { adsPlusManager }, provider { discountUseCase },
                provider { theoremreachSurveyManager }, provider { dtOfferWallManager }
            ).injectMembers(target)
            // player
            is AudioPlayerFragment -> AudioPlayerFragment_MembersInjector.create(
                provider { giftManager }, provider { flingTimeBalanceManager }, provider { flingRemoteConfig },
                provider { appLocalStorage }, provider { swissKnifeAnalytics }, provider { adLoadMonitor }
            ).injectMembers(target)
            is MiniAudioPlayerFragment -> MiniAudioPlayerFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingTimeBalanceManager }, provider { flingRemoteConfig },
                provider { audioPlayerManager }
            ).injectMembers(target)
            is PlaylistFragment -> PlaylistFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }, provider { audioPlayerManager },
                provider { flingPaywallAdsManager }
            ).injectMembers(target)
            is PlaySpeedDialog -> PlaySpeedDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is SleepTimerDialog -> SleepTimerDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is BookRootFragment -> BookRootFragment_MembersInjector.create(provider { bookSeriesHeaderUseCase }).injectMembers(target)
            is BookSoonFragment -> BookSoonFragment_MembersInjector.create(provider { flingBookRepo }).injectMembers(target)
            is BookPageFragment -> BookPageFragment_MembersInjector.create(
                provider { adLoadMonitor }, provider { swissKnifeAnalytics }, provider { appLocalStorage },
                provider { flingRemoteConfig }, provider { flingPaywallAdsManager }, provider { flingTimeBalanceManager },
                provider { audioPlayerManager }
            ).injectMembers(target)
            is CrystalRewardDialog -> CrystalRewardDialog_MembersInjector.create(
                provider { userProfileUseCase }, provider { soundManager }
            ).injectMembers(target)
            is FullScreenImageDialog -> FullScreenImageDialog_MembersInjector.create(
                provider { journeyImagesUseCase }, provider { swissKnifeAnalytics }
            ).injectMembers(target)
            is ReviewDialog -> ReviewDialog_MembersInjector.create(
                provider { userRewardUseCase }, provider { swissKnifeAnalytics }
            ).injectMembers(target)
            is ReviewFragment -> ReviewFragment_MembersInjector.create(provider { flingReviewRepo }).injectMembers(target)
            is TextBookFragment -> TextBookFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingRemoteConfig }, provider { flingTimeBalanceManager },
                provider { flingPaywallAdsManager }, provider { appLocalStorage }, provider { appReviewManager },
                provider { giftManager }, provider { marketingActivationAnalytics }, provider { canClickAdsButtonUseCase },
                provider { adLoadMonitor }
            ).injectMembers(target)
            is AudioOsService -> AudioOsService_MembersInjector.create(provider { flingMediaDownloadManager }).injectMembers(target)
            is MediaDownloadService -> MediaDownloadService_MembersInjector.create(provider { flingMediaDownloadManager })
                .injectMembers(target)
            // premium
            is DiscountOfferFlowBottomSheet -> DiscountOfferFlowBottomSheet_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is FreeBalanceWithAdsForTextFragment -> FreeBalanceWithAdsForTextFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingTimeBalanceManager }, provider { canClickAdsButtonUseCase }
            ).injectMembers(target)
            is FreeBalanceWithAdsFragment -> FreeBalanceWithAdsFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingTimeBalanceManager }, provider { canClickAdsButtonUseCase }
            ).injectMembers(target)
            is NoTimeDialog -> NoTimeDialog_MembersInjector.create(provider { flingAnalitycs }).injectMembers(target)
            is OfflineModeForAdsBottomSheet -> OfflineModeForAdsBottomSheet_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }, provider { appLocalStorage }
            ).injectMembers(target)
            is RemoveAdsBottomSheet -> RemoveAdsBottomSheet_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }, provider { appLocalStorage }
            ).injectMembers(target)
            is RemoveAdsBuyBookDialog -> RemoveAdsBuyBookDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingRemoteConfig }, provider { appLocalStorage }
            ).injectMembers(target)
            is RemoveAdsDialog -> RemoveAdsDialog_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }, provider { appLocalStorage }
            ).injectMembers(target)
            is RemoveAdsFlowBottomSheet -> RemoveAdsFlowBottomSheet_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is RemoveAdsFlowDialog -> RemoveAdsFlowDialog_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is CombinedPaywallWithDiscount ->
                CombinedPaywallWithDiscount_MembersInjector.create(provider { flingAnalitycs }).injectMembers(target)
            is RemoveAdsCombinedBottomSheet -> RemoveAdsCombinedBottomSheet_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is RemoveAdsCombinedFlowDialog -> RemoveAdsCombinedFlowDialog_MembersInjector.create(
                provider { flingAnalitycs }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is PurpleHardOfferPaywallFragment ->
                PurpleHardOfferPaywallFragment_MembersInjector.create(provider { flingRemoteConfig }).injectMembers(target)
            is AdsForCrystalDialog -> AdsForCrystalDialog_MembersInjector.create(provider { flingAnalitycs }).injectMembers(target)
            is CrystalRecievedDialog ->
                CrystalRecievedDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is RevenueCatPaywallDialog -> RevenueCatPaywallDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is EventSplashDialog -> EventSplashDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }
            ).injectMembers(target)
            is PurplePaywallDialog ->
                PurplePaywallDialog_MembersInjector.create(provider { flingRemoteConfig }).injectMembers(target)
            is BuyBookBottomSheetDialog -> BuyBookBottomSheetDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { appLocalStorage }, provider { adsPlusManager },
                provider { flingTimeBalanceManager }, provider { flingRemoteConfig }
            ).injectMembers(target)
            is AdsAvailableBottomSheet -> AdsAvailableBottomSheet_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { adsPlusManager }
            ).injectMembers(target)
            is AdBreakBottomSheetDialog ->
                AdBreakBottomSheetDialog_MembersInjector.create(provider { swissKnifeAnalytics }).injectMembers(target)
            is InternalAdActivity -> InternalAdActivity_MembersInjector.create(
                provider { flingAnalitycs }, provider { internalAdUseCase }
            ).injectMembers(target)
            is RewardsFragment -> RewardsFragment_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { flingRemoteConfig }, provider { flingTimeBalanceManager },
                provider { giftManager }
            ).injectMembers(target)
            is GiftReceivedDialog -> GiftReceivedDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { giftManager }
            ).injectMembers(target)
            is FullGiftReceivedDialog -> FullGiftReceivedDialog_MembersInjector.create(provider { swissKnifeAnalytics })
                .injectMembers(target)
            is ListenForGiftDialog -> ListenForGiftDialog_MembersInjector.create(provider { swissKnifeAnalytics })
                .injectMembers(target)
            is NoAdsRewardDialog -> NoAdsRewardDialog_MembersInjector.create(
                provider { swissKnifeAnalytics }, provider { timeBalanceTransactionUseCase }
            ).injectMembers(target)
            is WheelDialog -> WheelDialog_MembersInjector.create(
                provider { flingBonusManager }, provider { flingBillingService }, provider { flingAnalitycs },
                provider { adLoadMonitor }, provider { flingRemoteConfig }
            ).injectMembers(target)
            else -> Unit
        }
    }

    /**
     * Returns a new factory on each call, bound to the given owner and default arguments.
     * AbstractSavedStateViewModelFactory builds the SavedStateHandle from them and passes it to
     * create.
     */
    fun viewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            // key is not used. The view model is chosen by modelClass alone.
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // An unlisted class fails here with an IllegalArgumentException that names it;
                // there is no fallback factory.
                val factory = viewModels[modelClass]
                    ?: throw IllegalArgumentException("No view model factory for ${modelClass.name}")
                // The cast is unchecked and erased. A map entry whose lambda builds the wrong type
                // is therefore not caught here, but only where the caller first uses the result.
                @Suppress("UNCHECKED_CAST")
                return factory(handle) as T
            }
        }

    /**
     * Static entry points for code that has only a Context, or that needs a Provider for a members
     * injector.
     */
    companion object {
        /**
         * Casts the application context to Hilt_App, so a context of any other application class
         * throws ClassCastException. generatedComponent() supplies the component.
         */
        @JvmStatic
        fun from(context: Context): AppComponent =
            (context.applicationContext as Hilt_App).generatedComponent()

        /** A javax.inject.Provider for a value the component holds. */
        @JvmStatic
        fun <T> provider(get: () -> T): Provider<T> = Provider { get() }
    }
}
