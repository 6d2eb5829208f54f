/*
 * Fills the two injected fields of a ReviewDialog, its reward use case and its analytics, from
 * providers handed in when the injector is made. injectMembers reads each provider once per call
 * and passes the value to a static setter, which writes the dialog's field directly, so both
 * fields must be visible within this package.
 */
package com.valdarix.fling.ui.review;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.usecase.UserRewardUseCase;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReviewDialog_MembersInjector implements MembersInjector<ReviewDialog> {
  private final Provider<UserRewardUseCase> userRewardUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public ReviewDialog_MembersInjector(Provider<UserRewardUseCase> userRewardUseCaseProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.userRewardUseCaseProvider = userRewardUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ReviewDialog> create(Provider<UserRewardUseCase> userRewardUseCaseProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new ReviewDialog_MembersInjector(userRewardUseCaseProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ReviewDialog instance) {
    // The reward use case is set before the analytics, and each call asks both providers again.
    injectUserRewardUseCase(instance, userRewardUseCaseProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectUserRewardUseCase(ReviewDialog instance, UserRewardUseCase userRewardUseCase) {
    instance.userRewardUseCase = userRewardUseCase;
  }

  public static void injectAnalytics(ReviewDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
