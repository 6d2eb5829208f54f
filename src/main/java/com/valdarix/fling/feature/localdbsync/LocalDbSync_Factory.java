/*
 * Builds LocalDbSync objects from four providers: the book repo, the shorts repo, the local
 * database and analytics. The constructor and create only store the providers. get reads one value
 * from each, in field order, and hands them to newInstance, which calls the LocalDbSync
 * constructor. Each get therefore returns a new LocalDbSync.
 */
package com.valdarix.fling.feature.localdbsync;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.feature.shortz.repo.FirebaseShortzRepo;
import com.valdarix.fling.localdb.FlingLocalDb;
import com.valdarix.fling.repository.firebase.FirebaseBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDbSync_Factory implements Factory<LocalDbSync> {
  private final Provider<FirebaseBookRepo> fireBooksProvider;

  private final Provider<FirebaseShortzRepo> fireShortzProvider;

  private final Provider<FlingLocalDb> flingLocalDbProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  public LocalDbSync_Factory(Provider<FirebaseBookRepo> fireBooksProvider,
      Provider<FirebaseShortzRepo> fireShortzProvider,
      Provider<FlingLocalDb> flingLocalDbProvider, Provider<FlingAnalitycs> analyticsProvider) {
    this.fireBooksProvider = fireBooksProvider;
    this.fireShortzProvider = fireShortzProvider;
    this.flingLocalDbProvider = flingLocalDbProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LocalDbSync get() {
    // The providers are read only here, never at construction, so the factory can exist before its
    // dependencies are ready; a provider that throws stops the call before later ones are read.
    return newInstance(fireBooksProvider.get(), fireShortzProvider.get(), flingLocalDbProvider.get(), analyticsProvider.get());
  }

  public static LocalDbSync_Factory create(Provider<FirebaseBookRepo> fireBooksProvider,
      Provider<FirebaseShortzRepo> fireShortzProvider,
      Provider<FlingLocalDb> flingLocalDbProvider, Provider<FlingAnalitycs> analyticsProvider) {
    return new LocalDbSync_Factory(fireBooksProvider, fireShortzProvider, flingLocalDbProvider, analyticsProvider);
  }

  public static LocalDbSync newInstance(FirebaseBookRepo fireBooks, FirebaseShortzRepo fireShortz,
      FlingLocalDb flingLocalDb, FlingAnalitycs analytics) {
    return new LocalDbSync(fireBooks, fireShortz, flingLocalDb, analytics);
  }
}
