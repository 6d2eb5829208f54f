/*
 * Creates FirebaseShortzRepo objects around a FirebaseFirestore instance, which is either taken
 * from a provider on each get call or passed directly to newInstance.
 */
package com.valdarix.fling.feature.shortz.repo;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseShortzRepo_Factory implements Factory<FirebaseShortzRepo> {
  private final Provider<FirebaseFirestore> dbProvider;

  public FirebaseShortzRepo_Factory(Provider<FirebaseFirestore> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FirebaseShortzRepo get() {
    // Each call builds a new repo, while whether the Firestore object is shared depends on the
    // provider.
    return newInstance(dbProvider.get());
  }

  public static FirebaseShortzRepo_Factory create(Provider<FirebaseFirestore> dbProvider) {
    return new FirebaseShortzRepo_Factory(dbProvider);
  }

  public static FirebaseShortzRepo newInstance(FirebaseFirestore db) {
    return new FirebaseShortzRepo(db);
  }
}
