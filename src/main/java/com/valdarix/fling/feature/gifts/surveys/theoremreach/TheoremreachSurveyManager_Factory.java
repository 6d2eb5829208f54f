/*
 * Supplies TheoremreachSurveyManager instances to Dagger. It follows the same pattern as the
 * Prodege factory but takes a sixth provider, for FullScreenSurveysManager. The constructor and
 * create store the six providers. get resolves them in parameter order and passes the results to
 * newInstance, which runs the manager's constructor. Because the full-screen manager is resolved
 * through its own provider, building one Theoremreach manager can also trigger that manager's own
 * dependency chain.
 */
package com.valdarix.fling.feature.gifts.surveys.theoremreach;

import android.content.Context;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;
import com.valdarix.fling.feature.gifts.surveys.FullScreenSurveysManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only the six final providers, so the same factory can be reused for repeated get calls
 * without carrying state between them.
 */
public final class TheoremreachSurveyManager_Factory implements Factory<TheoremreachSurveyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<FullScreenSurveysManager> fullScreenSurveysManagerProvider;

  /**
   * The providers must be passed in the same order that get reads them. Swapping two providers of
   * the same type would not be caught here.
   */
  public TheoremreachSurveyManager_Factory(Provider<Context> contextProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FullScreenSurveysManager> fullScreenSurveysManagerProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.fullScreenSurveysManagerProvider = fullScreenSurveysManagerProvider;
  }

  @Override
  public TheoremreachSurveyManager get() {
    // Dependencies are resolved left to right, from context to fullScreenSurveysManager. Each call
    // constructs a new TheoremreachSurveyManager, because nothing is cached in this class.
    return newInstance(contextProvider.get(), remoteConfigProvider.get(), userProfileUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), analyticsProvider.get(), fullScreenSurveysManagerProvider.get());
  }

  public static TheoremreachSurveyManager_Factory create(
      Provider<Context> contextProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<FullScreenSurveysManager> fullScreenSurveysManagerProvider) {
    return new TheoremreachSurveyManager_Factory(contextProvider, remoteConfigProvider, userProfileUseCaseProvider, timeBalanceTransactionUseCaseProvider, analyticsProvider, fullScreenSurveysManagerProvider);
  }

  /**
   * Static, so a manager can be built from explicit objects without any providers. The argument
   * order follows the manager's constructor.
   */
  public static TheoremreachSurveyManager newInstance(Context context,
      FlingRemoteConfig remoteConfig, UserProfileUseCase userProfileUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      SwissKnifeAnalytics analytics, FullScreenSurveysManager fullScreenSurveysManager) {
    return new TheoremreachSurveyManager(context, remoteConfig, userProfileUseCase, timeBalanceTransactionUseCase, analytics, fullScreenSurveysManager);
  }
}
