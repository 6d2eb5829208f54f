/*
 * Builds OnBoardingActivityViewModel objects from seventeen providers covering onboarding use
 * cases, remote config, local storage, auth, network, locale, resources, analytics, web-to-app,
 * billing and premium flow. The constructor and create only store the providers. get reads one
 * value from each in a fixed order and passes them by position to newInstance, which calls the
 * view-model constructor. No provider is read until get runs, so the factory itself holds no view
 * model. Each get call makes a new view model from whatever the providers yield at that moment.
 */
package com.valdarix.fling.feature.on_boarding;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.manager.NetworkManager;
import com.valdarix.fling.domain.usecase.AuthUseCase;
import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase;
import com.valdarix.fling.domain.usecase.LocaleUseCase;
import com.valdarix.fling.domain.usecase.MatureContentUserCase;
import com.valdarix.fling.domain.usecase.OnBoardingFinishedUseCase;
import com.valdarix.fling.domain.usecase.OnBoardingResultsUseCase;
import com.valdarix.fling.domain.usecase.OnboardingTopicsUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.feature.on_boarding.recommendation.RecommendedOnboardingBooksUseCase;
import com.valdarix.fling.feature.web2app.Web2WaveUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One final Provider field per constructor parameter of the view model, each set once in the
 * constructor, so a factory instance never changes which providers it reads.
 */
public final class OnBoardingActivityViewModel_Factory implements Factory<OnBoardingActivityViewModel> {
  private final Provider<OnboardingTopicsUseCase> onboardingTopicsUseCaseProvider;

  private final Provider<OnBoardingFinishedUseCase> onBoardingFinishedUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  /**
   * MatureContentUserCase is used as the type is spelled; this provider feeds the fourth
   * constructor argument, matureContentUserCase.
   */
  private final Provider<MatureContentUserCase> matureContentUserCaseProvider;

  private final Provider<OnBoardingResultsUseCase> onBoardingResultsUseCaseProvider;

  private final Provider<BookLikeUseCase> bookLikeUseCaseProvider;

  /**
   * Typed as RecommendedOnboardingBooksUseCase from the recommendation subpackage; it supplies the
   * seventh argument, recommendedBooksUseCase.
   */
  private final Provider<RecommendedOnboardingBooksUseCase> recommendedBooksUseCaseProvider;

  private final Provider<ChapterUnlockUseCase> chapterUnlockUseCaseProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<Web2WaveUseCase> web2WaveUseCaseProvider;

  /**
   * Supplies the FlingBillingService that newInstance takes as its sixteenth parameter, named
   * billing.
   */
  private final Provider<FlingBillingService> billingProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  /**
   * Only stores the providers. All seventeen parameter types differ, so swapping two arguments
   * here or in create fails to compile instead of wiring the wrong dependency.
   */
  public OnBoardingActivityViewModel_Factory(
      Provider<OnboardingTopicsUseCase> onboardingTopicsUseCaseProvider,
      Provider<OnBoardingFinishedUseCase> onBoardingFinishedUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<MatureContentUserCase> matureContentUserCaseProvider,
      Provider<OnBoardingResultsUseCase> onBoardingResultsUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider,
      Provider<RecommendedOnboardingBooksUseCase> recommendedBooksUseCaseProvider,
      Provider<ChapterUnlockUseCase> chapterUnlockUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<AppResources> appResourcesProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<Web2WaveUseCase> web2WaveUseCaseProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider) {
    this.onboardingTopicsUseCaseProvider = onboardingTopicsUseCaseProvider;
    this.onBoardingFinishedUseCaseProvider = onBoardingFinishedUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.matureContentUserCaseProvider = matureContentUserCaseProvider;
    this.onBoardingResultsUseCaseProvider = onBoardingResultsUseCaseProvider;
    this.bookLikeUseCaseProvider = bookLikeUseCaseProvider;
    this.recommendedBooksUseCaseProvider = recommendedBooksUseCaseProvider;
    this.chapterUnlockUseCaseProvider = chapterUnlockUseCaseProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.analyticsProvider = analyticsProvider;
    this.web2WaveUseCaseProvider = web2WaveUseCaseProvider;
    this.billingProvider = billingProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
  }

  @Override
  public OnBoardingActivityViewModel get() {
    // Java evaluates arguments left to right, so the providers are read from
    // onboardingTopicsUseCaseProvider to premiumFlowUseCaseProvider. If one throws, the rest are
    // not read and no view model is built.
    return newInstance(onboardingTopicsUseCaseProvider.get(), onBoardingFinishedUseCaseProvider.get(), remoteConfigProvider.get(), matureContentUserCaseProvider.get(), onBoardingResultsUseCaseProvider.get(), bookLikeUseCaseProvider.get(), recommendedBooksUseCaseProvider.get(), chapterUnlockUseCaseProvider.get(), appLocalStorageProvider.get(), authUseCaseProvider.get(), networkManagerProvider.get(), localeUseCaseProvider.get(), appResourcesProvider.get(), analyticsProvider.get(), web2WaveUseCaseProvider.get(), billingProvider.get(), premiumFlowUseCaseProvider.get());
  }

  /**
   * Static twin of the constructor with the same parameters in the same order; it adds no caching,
   * so each call returns a separate factory.
   */
  public static OnBoardingActivityViewModel_Factory create(
      Provider<OnboardingTopicsUseCase> onboardingTopicsUseCaseProvider,
      Provider<OnBoardingFinishedUseCase> onBoardingFinishedUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<MatureContentUserCase> matureContentUserCaseProvider,
      Provider<OnBoardingResultsUseCase> onBoardingResultsUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider,
      Provider<RecommendedOnboardingBooksUseCase> recommendedBooksUseCaseProvider,
      Provider<ChapterUnlockUseCase> chapterUnlockUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider, Provider<AppResources> appResourcesProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<Web2WaveUseCase> web2WaveUseCaseProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider) {
    return new OnBoardingActivityViewModel_Factory(onboardingTopicsUseCaseProvider, onBoardingFinishedUseCaseProvider, remoteConfigProvider, matureContentUserCaseProvider, onBoardingResultsUseCaseProvider, bookLikeUseCaseProvider, recommendedBooksUseCaseProvider, chapterUnlockUseCaseProvider, appLocalStorageProvider, authUseCaseProvider, networkManagerProvider, localeUseCaseProvider, appResourcesProvider, analyticsProvider, web2WaveUseCaseProvider, billingProvider, premiumFlowUseCaseProvider);
  }

  /**
   * Builds the view model from values already in hand, without providers, and passes them through
   * unchanged.
   */
  public static OnBoardingActivityViewModel newInstance(OnboardingTopicsUseCase onboardingTopicsUseCase,
      OnBoardingFinishedUseCase onBoardingFinishedUseCase, FlingRemoteConfig remoteConfig,
      MatureContentUserCase matureContentUserCase,
      OnBoardingResultsUseCase onBoardingResultsUseCase, BookLikeUseCase bookLikeUseCase,
      RecommendedOnboardingBooksUseCase recommendedBooksUseCase,
      ChapterUnlockUseCase chapterUnlockUseCase, AppLocalStorage appLocalStorage,
      AuthUseCase authUseCase, NetworkManager networkManager, LocaleUseCase localeUseCase,
      AppResources appResources, SwissKnifeAnalytics analytics, Web2WaveUseCase web2WaveUseCase,
      FlingBillingService billing, PremiumFlowUseCase premiumFlowUseCase) {
    // The argument order here must match the view-model constructor. Adding a dependency means
    // changing the fields, the constructor, create, get, newInstance's parameters and this call
    // together.
    return new OnBoardingActivityViewModel(onboardingTopicsUseCase, onBoardingFinishedUseCase, remoteConfig, matureContentUserCase, onBoardingResultsUseCase, bookLikeUseCase, recommendedBooksUseCase, chapterUnlockUseCase, appLocalStorage, authUseCase, networkManager, localeUseCase, appResources, analytics, web2WaveUseCase, billing, premiumFlowUseCase);
  }
}
