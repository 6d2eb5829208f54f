/*
 * Builds SeriesRepo objects from four dependencies: the shortz Firestore repo, the bookmark repo,
 * the local database and the locale use case. get reads each provider once in that order and
 * passes the results positionally to newInstance, which calls the SeriesRepo constructor.
 */
package com.valdarix.fling.feature.shortz.repo;

import com.valdarix.fling.domain.usecase.LocaleUseCase;
import com.valdarix.fling.localdb.FlingLocalDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesRepo_Factory implements Factory<SeriesRepo> {
  private final Provider<FirebaseShortzRepo> firebaseRepoProvider;

  private final Provider<ShortzBookmarkRepo> bookmarkRepoProvider;

  private final Provider<FlingLocalDb> flingLocalDbProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  public SeriesRepo_Factory(Provider<FirebaseShortzRepo> firebaseRepoProvider,
      Provider<ShortzBookmarkRepo> bookmarkRepoProvider,
      Provider<FlingLocalDb> flingLocalDbProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.firebaseRepoProvider = firebaseRepoProvider;
    this.bookmarkRepoProvider = bookmarkRepoProvider;
    this.flingLocalDbProvider = flingLocalDbProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public SeriesRepo get() {
    // ShortzBookmarkRepo is also built from a FirebaseShortzRepo. Unless that provider returns a
    // shared object, a SeriesRepo and its bookmark repo can end up holding separate
    // FirebaseShortzRepo instances.
    return newInstance(firebaseRepoProvider.get(), bookmarkRepoProvider.get(), flingLocalDbProvider.get(), localeUseCaseProvider.get());
  }

  public static SeriesRepo_Factory create(Provider<FirebaseShortzRepo> firebaseRepoProvider,
      Provider<ShortzBookmarkRepo> bookmarkRepoProvider,
      Provider<FlingLocalDb> flingLocalDbProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new SeriesRepo_Factory(firebaseRepoProvider, bookmarkRepoProvider, flingLocalDbProvider, localeUseCaseProvider);
  }

  /**
   * Can be called directly with ready-made dependencies, bypassing the providers.
   */
  public static SeriesRepo newInstance(FirebaseShortzRepo firebaseRepo,
      ShortzBookmarkRepo bookmarkRepo, FlingLocalDb flingLocalDb, LocaleUseCase localeUseCase) {
    return new SeriesRepo(firebaseRepo, bookmarkRepo, flingLocalDb, localeUseCase);
  }
}
