/*
 * Builds SupportSlackUseCase objects from an Android Context, the auth repo, the backend API
 * service and a UserAgentBackendUseCase. The four providers are stored at construction and read
 * only in get(), which hands one value from each to newInstance. newInstance calls the
 * constructor, so every get() yields a new use case. The user-agent dependency is itself a use
 * case that is built from a Context.
 */
package com.valdarix.fling.domain.usecase;

import android.content.Context;

import com.valdarix.fling.repository.AuthRepo;
import com.valdarix.fling.repository.api.FlingBackendApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportSlackUseCase_Factory implements Factory<SupportSlackUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<FlingBackendApiService> apiServiceProvider;

  /**
   * This dependency is another use case, reached through a provider so that its creation waits
   * until get().
   */
  private final Provider<UserAgentBackendUseCase> userAgentBackendUseCaseProvider;

  public SupportSlackUseCase_Factory(
      Provider<Context> contextProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<FlingBackendApiService> apiServiceProvider,
      Provider<UserAgentBackendUseCase> userAgentBackendUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.authRepoProvider = authRepoProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userAgentBackendUseCaseProvider = userAgentBackendUseCaseProvider;
  }

  @Override
  public SupportSlackUseCase get() {
    // Providers are read in this order: context, auth repo, API service, then the user-agent use
    // case.
    return newInstance(
        contextProvider.get(),
        authRepoProvider.get(),
        apiServiceProvider.get(),
        userAgentBackendUseCaseProvider.get());
  }

  public static SupportSlackUseCase_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<FlingBackendApiService> apiServiceProvider,
      Provider<UserAgentBackendUseCase> userAgentBackendUseCaseProvider) {
    return new SupportSlackUseCase_Factory(
        contextProvider,
        authRepoProvider,
        apiServiceProvider,
        userAgentBackendUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold all four dependencies.
   */
  public static SupportSlackUseCase newInstance(Context context, AuthRepo authRepo,
      FlingBackendApiService apiService, UserAgentBackendUseCase userAgentBackendUseCase) {
    return new SupportSlackUseCase(context, authRepo, apiService, userAgentBackendUseCase);
  }
}
