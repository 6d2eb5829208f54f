/*
 * Sets the flingRepo field of a BookSoonFragment: the instance keeps a provider, and injectMembers
 * takes a repository from it and passes it to the static setter injectFlingRepo.
 */
package com.valdarix.fling.ui.book;

import com.valdarix.fling.repository.FlingBookRepo;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BookSoonFragment_MembersInjector implements MembersInjector<BookSoonFragment> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  public BookSoonFragment_MembersInjector(Provider<FlingBookRepo> flingRepoProvider) {
    this.flingRepoProvider = flingRepoProvider;
  }

  public static MembersInjector<BookSoonFragment> create(Provider<FlingBookRepo> flingRepoProvider) {
    return new BookSoonFragment_MembersInjector(flingRepoProvider);
  }

  @Override
  public void injectMembers(BookSoonFragment instance) {
    // The provider is asked anew on each call; the static setter can also be used alone with a
    // repository already in hand.
    injectFlingRepo(instance, flingRepoProvider.get());
  }

  public static void injectFlingRepo(BookSoonFragment instance, FlingBookRepo flingRepo) {
    instance.flingRepo = flingRepo;
  }
}
