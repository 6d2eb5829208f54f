/*
 * Turns the id given to load into a live author page: the id goes through a state flow to the
 * author use case, and the result reaches the screen as LiveData. Following and the book-open
 * source read the last loaded author, so they do nothing or fall back until it arrives.
 */
package com.valdarix.fling.feature.discover.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase
import com.valdarix.fling.ui.author.usecase.FollowAuthorUseCase
import com.valdarix.fling.utils.getUserSegment
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The page of one author or voice actor: who they are, their books, and following them. The
 * first follow earns the one-time follow reward, announced through [rewardEarned].
 */
@OptIn(ExperimentalCoroutinesApi::class)
open class AuthorDiscoverInfoViewModel @Inject constructor(
    private val analytics: SwissKnifeAnalytics,
    private val authorsForBookUseCase: AuthorsForBookUseCase,
    private val followAuthorUseCase: FollowAuthorUseCase,
    private val likeUseCase: BookLikeUseCase,
    private val userRewardUseCase: UserRewardUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val appLocalStorage: AppLocalStorage,
) : ViewModel() {

    /**
     * Starts null, so filterNotNull keeps the author stream idle until load sets an id.
     */
    private val authorId = MutableStateFlow<String?>(null)

    /**
     * flatMapLatest drops the stream of an earlier id when a new one comes. asLiveData collects
     * only while observed, so author.value stays null until something observes it.
     */
    val author: LiveData<AuthorBooksGroup?> = authorId.filterNotNull()
        .flatMapLatest { authorsForBookUseCase.getAuthor(it) }
        .asLiveData()

    val isPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    /**
     * Written only by toggleFollow and never reset here.
     */
    val rewardEarned = MutableLiveData<RewardType?>()

    /**
     * Read on each access, so it follows the remote config's current value.
     */
    val isRedesignV1: Boolean get() = remoteConfig.abTests.redesignV1Group.value

    fun load(authorId: String) {
        // A state flow ignores an equal value, so loading the same id again does not fetch the
        // author twice.
        this.authorId.value = authorId
    }

    fun toggleFollow() {
        val current = author.value ?: return
        // Flips the last loaded state: followed true sends false, an unfollow.
        val follow = !current.followed
        viewModelScope.launch {
            // The reward comes only when the call returned true, the action was a follow, and the
            // user lacks the follow reward; short-circuiting skips hasReward on unfollow or
            // failure.
            if (followAuthorUseCase.setFollowed(current.id, follow) && follow &&
                !userRewardUseCase.hasReward(RewardType.FollowAuthor)
            ) {
                rewardEarned.value = RewardType.FollowAuthor
            }
        }
    }

    fun updateLikeStatus(bookId: String, liked: Boolean) {
        likeUseCase.setLikeStatus(bookId, liked)
    }

    fun reportBookOpened(bookId: String) {
        // Only a loaded author marked as not an author counts as a voice actor; while the author
        // is null the source is author.
        val source = if (author.value?.isAuthor == false) "voice_actor" else "author"
        analytics.log {
            // collectionId carries the requested author id, null if load was never called.
            AnalyticsEvent.BookOpened(
                source = source,
                bookMeta = bookMeta(bookId),
                collectionId = authorId.value,
                userSegment = appLocalStorage.getUserSegment(),
            )
        }
    }
}
