/*
 * Sets the review repository field of a ReviewFragment from a provider given at construction. The
 * static factory and setter let callers build the injector or set the field alone.
 */
package com.valdarix.fling.ui.review;

import com.valdarix.fling.repository.FlingReviewRepo;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewFragment_MembersInjector implements MembersInjector<ReviewFragment> {
  private final Provider<FlingReviewRepo> reviewRepoProvider;

  public ReviewFragment_MembersInjector(Provider<FlingReviewRepo> reviewRepoProvider) {
    this.reviewRepoProvider = reviewRepoProvider;
  }

  public static MembersInjector<ReviewFragment> create(Provider<FlingReviewRepo> reviewRepoProvider) {
    return new ReviewFragment_MembersInjector(reviewRepoProvider);
  }

  @Override
  public void injectMembers(ReviewFragment instance) {
    // Reads the provider anew on every injection.
    injectReviewRepo(instance, reviewRepoProvider.get());
  }

  public static void injectReviewRepo(ReviewFragment instance, FlingReviewRepo reviewRepo) {
    instance.reviewRepo = reviewRepo;
  }
}
