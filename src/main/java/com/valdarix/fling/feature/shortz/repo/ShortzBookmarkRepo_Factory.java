/*
 * Builds ShortzBookmarkRepo objects from a FirebaseShortzRepo and an AuthRepo, which are either
 * read from providers on each get call or passed straight to newInstance.
 */
package com.valdarix.fling.feature.shortz.repo;

import com.valdarix.fling.repository.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortzBookmarkRepo_Factory implements Factory<ShortzBookmarkRepo> {
  private final Provider<FirebaseShortzRepo> shortzRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  public ShortzBookmarkRepo_Factory(Provider<FirebaseShortzRepo> shortzRepoProvider,
      Provider<AuthRepo> authRepoProvider) {
    this.shortzRepoProvider = shortzRepoProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public ShortzBookmarkRepo get() {
    // The shortz repo provider is read before the auth repo provider. Every call creates a new
    // ShortzBookmarkRepo, so a caller that needs one shared object must keep the first result.
    return newInstance(shortzRepoProvider.get(), authRepoProvider.get());
  }

  public static ShortzBookmarkRepo_Factory create(
      Provider<FirebaseShortzRepo> shortzRepoProvider, Provider<AuthRepo> authRepoProvider) {
    return new ShortzBookmarkRepo_Factory(shortzRepoProvider, authRepoProvider);
  }

  public static ShortzBookmarkRepo newInstance(FirebaseShortzRepo shortzRepo, AuthRepo authRepo) {
    return new ShortzBookmarkRepo(shortzRepo, authRepo);
  }
}
