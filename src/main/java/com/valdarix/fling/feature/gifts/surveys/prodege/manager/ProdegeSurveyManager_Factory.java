/*
 * Supplies ProdegeSurveyManager instances to Dagger from five dependency providers. The
 * constructor and create only store the providers. get resolves each provider in parameter order
 * and passes the results to newInstance, which calls the manager's constructor. newInstance can
 * also be called directly by any code that already holds the five objects.
 */
package com.valdarix.fling.feature.gifts.surveys.prodege.manager;

import android.content.Context;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The only state is the five final providers, so one factory object can serve any number of get
 * calls. Whether each call receives a fresh or a shared dependency depends on how each provider is
 * bound, not on this class.
 */
public final class ProdegeSurveyManager_Factory implements Factory<ProdegeSurveyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  /**
   * The parameter order must match the order get uses when it calls newInstance. The providers are
   * stored exactly as given, with no checks.
   */
  public ProdegeSurveyManager_Factory(Provider<Context> contextProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProdegeSurveyManager get() {
    // Java evaluates arguments left to right, so the context provider is resolved first and
    // analytics last. The factory caches nothing, so every call constructs a new manager.
    return newInstance(contextProvider.get(), remoteConfigProvider.get(), userProfileUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), analyticsProvider.get());
  }

  public static ProdegeSurveyManager_Factory create(
      Provider<Context> contextProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new ProdegeSurveyManager_Factory(contextProvider, remoteConfigProvider, userProfileUseCaseProvider, timeBalanceTransactionUseCaseProvider, analyticsProvider);
  }

  /**
   * The parameter order mirrors the ProdegeSurveyManager constructor.
   */
  public static ProdegeSurveyManager newInstance(Context context, FlingRemoteConfig remoteConfig,
      UserProfileUseCase userProfileUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase, SwissKnifeAnalytics analytics) {
    return new ProdegeSurveyManager(context, remoteConfig, userProfileUseCase, timeBalanceTransactionUseCase, analytics);
  }
}
