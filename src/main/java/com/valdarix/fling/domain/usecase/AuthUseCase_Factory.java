/*
 * Produces AuthUseCase objects, which need an Android Context, the auth and user profile
 * repositories, local app storage, a NewUserProfileUserCase and the analytics object. The
 * constructor stores one provider for each, and get() resolves all six and passes them to
 * newInstance. create is a static alias for the constructor. The factory keeps no state besides
 * the providers, so one factory can serve many get() calls.
 */
package com.valdarix.fling.domain.usecase;

import android.content.Context;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.repository.AuthRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
  /**
   * Whatever Context this provider returns is handed to the use case as is; this factory does not
   * pick or convert the context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<FlingUserProfileRepo> userProfileRepoProvider;

  private final Provider<NewUserProfileUserCase> newUserProfileUserCaseProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  public AuthUseCase_Factory(Provider<Context> contextProvider,
      Provider<AuthRepo> authRepoProvider, Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<NewUserProfileUserCase> newUserProfileUserCaseProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.authRepoProvider = authRepoProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.newUserProfileUserCaseProvider = newUserProfileUserCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AuthUseCase get() {
    // Each get() makes six provider calls, in the same order as the AuthUseCase constructor
    // parameters; a provider that throws stops creation before the constructor runs.
    return newInstance(contextProvider.get(), authRepoProvider.get(), appLocalStorageProvider.get(), userProfileRepoProvider.get(), newUserProfileUserCaseProvider.get(), analyticsProvider.get());
  }

  public static AuthUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepo> authRepoProvider, Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<NewUserProfileUserCase> newUserProfileUserCaseProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    return new AuthUseCase_Factory(contextProvider, authRepoProvider, appLocalStorageProvider, userProfileRepoProvider, newUserProfileUserCaseProvider, analyticsProvider);
  }

  /**
   * Builds the use case directly from already resolved dependencies, bypassing the providers.
   */
  public static AuthUseCase newInstance(Context context, AuthRepo authRepo,
      AppLocalStorage appLocalStorage, FlingUserProfileRepo flingUserProfileRepository,
      NewUserProfileUserCase newUserProfileUserCase, FlingAnalitycs analytics) {
    return new AuthUseCase(context, authRepo, appLocalStorage, flingUserProfileRepository, newUserProfileUserCase, analytics);
  }
}
