/*
 * Assembles an AudioPlayerManager for Dagger from twenty dependencies, calling its constructor
 * directly instead of a module method. The constructor and create() only store the twenty
 * providers, and no dependency is resolved until get(). get() asks every provider once, in a fixed
 * order, and forwards the results to newInstance. newInstance is static, so the same construction
 * can run with instances already resolved. The parameter order is identical in the constructor,
 * create(), get() and newInstance, and it must keep matching AudioPlayerManager's own constructor.
 */
package com.valdarix.fling.domain.manager;

import android.content.Context;

import com.valdarix.fling.analytics.ActiveUserSessionRecorder;
import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.usecase.BookmarkUseCase;
import com.valdarix.fling.domain.usecase.ContinueListeningUseCase;
import com.valdarix.fling.domain.usecase.DownloadStateUseCase;
import com.valdarix.fling.domain.usecase.OneSignalTopicTagsUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.feature.ConsumingUseCase;
import com.valdarix.fling.feature.audio.AudioAppService;
import com.valdarix.fling.feature.cdn.ContentUriResolver;
import com.valdarix.fling.feature.chat.ChatManager;
import com.valdarix.fling.feature.gifts.GiftManager;
import com.valdarix.fling.feature.sound.SoundManager;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one Provider per constructor argument and keeps no AudioPlayerManager of its own. Each
 * get() therefore yields a manager built from whatever those providers return at that moment.
 */
public final class AudioPlayerManager_Factory implements Factory<AudioPlayerManager> {
  /**
   * Providers are kept instead of resolved objects, so creating the factory does not require any
   * of the twenty dependencies to exist yet.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AudioAppService> audioServiceProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  /**
   * FlingTimeBalanceManager, NetworkManager and FlingRemoteConfig live in this same package, which
   * is why they need no import.
   */
  private final Provider<FlingTimeBalanceManager> timeBalanceManagerProvider;

  private final Provider<ContinueListeningUseCase> continueListeningUseCaseProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<BookmarkUseCase> bookmarkUseCaseProvider;

  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<ActiveUserSessionRecorder> userSessionRecorderProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<SoundManager> soundManagerProvider;

  private final Provider<DownloadStateUseCase> downloadStateUseCaseProvider;

  private final Provider<OneSignalTopicTagsUseCase> oneSignalTopicTagsUseCaseProvider;

  private final Provider<ContentUriResolver> contentUriResolverProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<ConsumingUseCase> consumingUseCaseProvider;

  /**
   * The constructor does no checks. A null provider passed here only fails later, with a
   * NullPointerException when get() calls it.
   */
  public AudioPlayerManager_Factory(
      Provider<Context> contextProvider,
      Provider<AudioAppService> audioServiceProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<ContinueListeningUseCase> continueListeningUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<ActiveUserSessionRecorder> userSessionRecorderProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<SoundManager> soundManagerProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<OneSignalTopicTagsUseCase> oneSignalTopicTagsUseCaseProvider,
      Provider<ContentUriResolver> contentUriResolverProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<ConsumingUseCase> consumingUseCaseProvider) {
    // The fields are independent of each other, so the order of these assignments has no effect on
    // behaviour.
    this.contextProvider = contextProvider;
    this.audioServiceProvider = audioServiceProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.timeBalanceManagerProvider = timeBalanceManagerProvider;
    this.continueListeningUseCaseProvider = continueListeningUseCaseProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSessionRecorderProvider = userSessionRecorderProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.downloadStateUseCaseProvider = downloadStateUseCaseProvider;
    this.oneSignalTopicTagsUseCaseProvider = oneSignalTopicTagsUseCaseProvider;
    this.contentUriResolverProvider = contentUriResolverProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.consumingUseCaseProvider = consumingUseCaseProvider;
  }

  /**
   * Each call resolves all twenty providers afresh, so one get() makes twenty provider calls.
   * Whether two managers share a dependency such as ChatManager depends on that provider's
   * scoping, not on this factory.
   */
  @Override
  public AudioPlayerManager get() {
    // Arguments are evaluated left to right, so the Context provider is asked first and the
    // ConsumingUseCase provider last. An exception from any provider skips the rest, and no
    // manager is built.
    return newInstance(
        contextProvider.get(),
        audioServiceProvider.get(),
        premiumFlowUseCaseProvider.get(),
        timeBalanceManagerProvider.get(),
        continueListeningUseCaseProvider.get(),
        flingRepoProvider.get(),
        bookmarkUseCaseProvider.get(),
        chatManagerProvider.get(),
        giftManagerProvider.get(),
        analyticsProvider.get(),
        userSessionRecorderProvider.get(),
        appLocalStorageProvider.get(),
        soundManagerProvider.get(),
        downloadStateUseCaseProvider.get(),
        oneSignalTopicTagsUseCaseProvider.get(),
        contentUriResolverProvider.get(),
        networkManagerProvider.get(),
        timeBalanceTransactionUseCaseProvider.get(),
        remoteConfigProvider.get(),
        consumingUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. Adding or removing a dependency means
   * changing this list, the fields, the constructor, get() and newInstance together, all in one
   * order.
   */
  public static AudioPlayerManager_Factory create(
      Provider<Context> contextProvider,
      Provider<AudioAppService> audioServiceProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingTimeBalanceManager> timeBalanceManagerProvider,
      Provider<ContinueListeningUseCase> continueListeningUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider,
      Provider<BookmarkUseCase> bookmarkUseCaseProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<GiftManager> giftManagerProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<ActiveUserSessionRecorder> userSessionRecorderProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<SoundManager> soundManagerProvider,
      Provider<DownloadStateUseCase> downloadStateUseCaseProvider,
      Provider<OneSignalTopicTagsUseCase> oneSignalTopicTagsUseCaseProvider,
      Provider<ContentUriResolver> contentUriResolverProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<ConsumingUseCase> consumingUseCaseProvider) {
    // Passes the providers straight through, so a factory built by create() behaves exactly like
    // one built with new.
    return new AudioPlayerManager_Factory(
        contextProvider,
        audioServiceProvider,
        premiumFlowUseCaseProvider,
        timeBalanceManagerProvider,
        continueListeningUseCaseProvider,
        flingRepoProvider,
        bookmarkUseCaseProvider,
        chatManagerProvider,
        giftManagerProvider,
        analyticsProvider,
        userSessionRecorderProvider,
        appLocalStorageProvider,
        soundManagerProvider,
        downloadStateUseCaseProvider,
        oneSignalTopicTagsUseCaseProvider,
        contentUriResolverProvider,
        networkManagerProvider,
        timeBalanceTransactionUseCaseProvider,
        remoteConfigProvider,
        consumingUseCaseProvider);
  }

  /**
   * Does the actual construction and can be called without a factory, using instances the caller
   * already holds. The position of each argument has to line up with AudioPlayerManager's
   * constructor.
   */
  public static AudioPlayerManager newInstance(
      Context context,
      AudioAppService audioService,
      PremiumFlowUseCase premiumFlowUseCase,
      FlingTimeBalanceManager timeBalanceManager,
      ContinueListeningUseCase continueListeningUseCase,
      FlingBookRepo flingRepo,
      BookmarkUseCase bookmarkUseCase,
      ChatManager chatManager,
      GiftManager giftManager,
      SwissKnifeAnalytics analytics,
      ActiveUserSessionRecorder userSessionRecorder,
      AppLocalStorage appLocalStorage,
      SoundManager soundManager,
      DownloadStateUseCase downloadStateUseCase,
      OneSignalTopicTagsUseCase oneSignalTopicTagsUseCase,
      ContentUriResolver contentUriResolver,
      NetworkManager networkManager,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      FlingRemoteConfig remoteConfig,
      ConsumingUseCase consumingUseCase) {
    // The twenty values are passed through unchanged. This method adds no checks or defaults of
    // its own.
    return new AudioPlayerManager(
        context,
        audioService,
        premiumFlowUseCase,
        timeBalanceManager,
        continueListeningUseCase,
        flingRepo,
        bookmarkUseCase,
        chatManager,
        giftManager,
        analytics,
        userSessionRecorder,
        appLocalStorage,
        soundManager,
        downloadStateUseCase,
        oneSignalTopicTagsUseCase,
        contentUriResolver,
        networkManager,
        timeBalanceTransactionUseCase,
        remoteConfig,
        consumingUseCase);
  }
}
