/*
 * Creates AppReviewUseCase objects from three injected providers: the auth repository, the backend
 * API service and the user-agent use case. get() resolves all three in that order and forwards
 * them to newInstance. create offers a static way to build the factory itself.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.repository.AuthRepo;
import com.valdarix.fling.repository.api.FlingBackendApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppReviewUseCase_Factory implements Factory<AppReviewUseCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<FlingBackendApiService> apiServiceProvider;

  private final Provider<UserAgentBackendUseCase> userAgentBackendUseCaseProvider;

  public AppReviewUseCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<FlingBackendApiService> apiServiceProvider,
      Provider<UserAgentBackendUseCase> userAgentBackendUseCaseProvider) {
    this.authRepoProvider = authRepoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userAgentBackendUseCaseProvider = userAgentBackendUseCaseProvider;
  }

  @Override
  public AppReviewUseCase get() {
    // Providers are resolved left to right on every call, so any side effects of resolving them
    // happen in the order the constructor lists its parameters.
    return newInstance(authRepoProvider.get(), apiServiceProvider.get(), userAgentBackendUseCaseProvider.get());
  }

  public static AppReviewUseCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<FlingBackendApiService> apiServiceProvider,
      Provider<UserAgentBackendUseCase> userAgentBackendUseCaseProvider) {
    return new AppReviewUseCase_Factory(authRepoProvider, apiServiceProvider, userAgentBackendUseCaseProvider);
  }

  /**
   * Builds the use case without any providers, for example when the three dependencies are already
   * built.
   */
  public static AppReviewUseCase newInstance(AuthRepo authRepo, FlingBackendApiService apiService,
      UserAgentBackendUseCase userAgentBackendUseCase) {
    return new AppReviewUseCase(authRepo, apiService, userAgentBackendUseCase);
  }
}
