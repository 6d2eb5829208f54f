/*
 * Builds InviteFriendViewModel instances for Dagger from five providers: app resources, the friend
 * invite manager, the user profile use case, a coin transaction use case and analytics. The
 * constructor and create only store the providers. get resolves each one per call and forwards the
 * values through newInstance to the view model constructor, so every call yields a new view model
 * with freshly requested dependencies.
 */
package com.valdarix.fling.ui.store;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.FriendInviteManager;
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteFriendViewModel_Factory implements Factory<InviteFriendViewModel> {
  private final Provider<AppResources> appResourcesProvider;

  private final Provider<FriendInviteManager> inviteManagerProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  /**
   * Typed as CoinTransactionUseCase though named for crystals; it supplies the view model's fourth
   * constructor argument.
   */
  private final Provider<CoinTransactionUseCase> crystalTransactionUseCaseProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  public InviteFriendViewModel_Factory(Provider<AppResources> appResourcesProvider,
      Provider<FriendInviteManager> inviteManagerProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<CoinTransactionUseCase> crystalTransactionUseCaseProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    this.appResourcesProvider = appResourcesProvider;
    this.inviteManagerProvider = inviteManagerProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.crystalTransactionUseCaseProvider = crystalTransactionUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InviteFriendViewModel get() {
    // Arguments evaluate left to right, matching constructor order; if a provider throws, the
    // later providers are skipped and nothing is returned.
    return newInstance(appResourcesProvider.get(), inviteManagerProvider.get(), userProfileUseCaseProvider.get(), crystalTransactionUseCaseProvider.get(), analyticsProvider.get());
  }

  public static InviteFriendViewModel_Factory create(
      Provider<AppResources> appResourcesProvider,
      Provider<FriendInviteManager> inviteManagerProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<CoinTransactionUseCase> crystalTransactionUseCaseProvider,
      Provider<FlingAnalitycs> analyticsProvider) {
    return new InviteFriendViewModel_Factory(appResourcesProvider, inviteManagerProvider, userProfileUseCaseProvider, crystalTransactionUseCaseProvider, analyticsProvider);
  }

  /**
   * Public so callers can build the view model from values they already hold; every parameter type
   * differs, so a reordered call would not compile.
   */
  public static InviteFriendViewModel newInstance(AppResources appResources,
      FriendInviteManager inviteManager, UserProfileUseCase userProfileUseCase,
      CoinTransactionUseCase crystalTransactionUseCase, FlingAnalitycs analytics) {
    return new InviteFriendViewModel(appResources, inviteManager, userProfileUseCase, crystalTransactionUseCase, analytics);
  }
}
