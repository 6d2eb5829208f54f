package com.valdarix.fling.ui.author

import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.feature.discover.vm.AuthorDiscoverInfoViewModel
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase
import com.valdarix.fling.ui.author.usecase.FollowAuthorUseCase
import javax.inject.Inject

/** The author page's view model under the name the author package gives it. */
class AuthorInfoViewModel @Inject constructor(
    analytics: SwissKnifeAnalytics,
    authorsForBookUseCase: AuthorsForBookUseCase,
    followAuthorUseCase: FollowAuthorUseCase,
    likeUseCase: BookLikeUseCase,
    userRewardUseCase: UserRewardUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    remoteConfig: FlingRemoteConfig,
    appLocalStorage: AppLocalStorage,
) : AuthorDiscoverInfoViewModel(
    analytics, authorsForBookUseCase, followAuthorUseCase, likeUseCase, userRewardUseCase, premiumFlowUseCase,
    remoteConfig, appLocalStorage,
)
