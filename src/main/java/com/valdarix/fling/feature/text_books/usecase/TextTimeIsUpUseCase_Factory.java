/*
 * Builds TextTimeIsUpUseCase objects for Dagger from seven providers. The constructor only stores
 * the providers, and nothing is fetched until get() runs. get() pulls one value from each provider
 * in a fixed order and hands them to newInstance, which calls the use case constructor. create is
 * a static shortcut for the constructor, and newInstance can be called directly when all seven
 * dependencies are already at hand.
 */
package com.valdarix.fling.feature.text_books.usecase;

import android.content.Context;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextTimeIsUpUseCase_Factory implements Factory<TextTimeIsUpUseCase> {
  /**
   * Providers are kept rather than values, so each get() call asks them afresh. Whether that
   * yields a new or a shared object depends on how each dependency is bound, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public TextTimeIsUpUseCase_Factory(Provider<Context> contextProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider, Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.flingRepoProvider = flingRepoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TextTimeIsUpUseCase get() {
    // Arguments are fetched left to right and passed in the order of the TextTimeIsUpUseCase
    // constructor parameters. If that constructor is reordered, this call and newInstance must
    // change together or the types will no longer line up.
    return newInstance(contextProvider.get(), appResourcesProvider.get(), timeBalanceTransactionUseCaseProvider.get(), userProfileUseCaseProvider.get(), flingRepoProvider.get(), remoteConfigProvider.get(), analyticsProvider.get());
  }

  public static TextTimeIsUpUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<FlingBookRepo> flingRepoProvider, Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new TextTimeIsUpUseCase_Factory(contextProvider, appResourcesProvider, timeBalanceTransactionUseCaseProvider, userProfileUseCaseProvider, flingRepoProvider, remoteConfigProvider, analyticsProvider);
  }

  /**
   * Goes straight to the constructor with no provider lookups, so it can be used with ready-made
   * values such as test doubles.
   */
  public static TextTimeIsUpUseCase newInstance(Context context, AppResources appResources,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      UserProfileUseCase userProfileUseCase, FlingBookRepo flingRepo,
      FlingRemoteConfig remoteConfig, SwissKnifeAnalytics analytics) {
    return new TextTimeIsUpUseCase(context, appResources, timeBalanceTransactionUseCase, userProfileUseCase, flingRepo, remoteConfig, analytics);
  }
}
