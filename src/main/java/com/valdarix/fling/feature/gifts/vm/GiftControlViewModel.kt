package com.valdarix.fling.feature.gifts.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.usecase.UserRewardUseCase
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.ui.book.helper.ContentUnlocker
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * MainActivity's side of the daily gifts: today's listening progress, the "listen a bit more for a
 * gift" dialog when a book is left, and the reward for following the community group.
 */
@HiltViewModel
class GiftControlViewModel @Inject constructor(
    private val analytics: SwissKnifeAnalytics,
    private val storage: AppLocalStorage,
    private val unlocker: ContentUnlocker,
    private val manager: GiftManager,
    private val uruc: UserRewardUseCase,
) : ViewModel() {

    val secondsListenedToday: LiveData<Int> = storage.secondsListenedTodayFlow.asLiveData()

    private val _showLeaveDialog = MutableLiveData(Triple(false, false, ""))

    /** (show, left from a text book, source) of the leave dialog. */
    val showLeaveDialog: LiveData<Triple<Boolean, Boolean, String>> = _showLeaveDialog

    /** Index of today's next gift goal, or -1 when every goal is reached. */
    private val nextGiftIndex: Int
        get() = manager.episodesValue.toList().indexOfFirst { it > storage.secondsListenedToday }

    /** Listening seconds left until today's next gift; null when every gift is reached. */
    val episodesForGift: Int?
        get() = nextGiftIndex.takeIf { it >= 0 }
            ?.let { manager.episodesValue.toList()[it] - storage.secondsListenedToday }

    /** Minutes of today's next gift; null when every gift is reached. */
    val bonusInNextGift: Int?
        get() = nextGiftIndex.takeIf { it >= 0 }?.let { manager.bonusValue.toList()[it] }

    fun changeShowLeaveDialog(show: Boolean, fromText: Boolean, source: String) {
        _showLeaveDialog.value = Triple(show, fromText, source)
    }

    /** Asks for the leave dialog at most once a day, and only while a gift is still ahead. */
    fun onLeaveBook(fromText: Boolean, bookId: String) {
        manager.checkDate()
        if (!storage.giftStopShownToday && episodesForGift != null) {
            storage.giftStopShownToday = true
            changeShowLeaveDialog(true, fromText, if (fromText) "text_book" else "audio_book")
        }
    }

    /**
     * After the community group was opened from the rewards list, gives its reward once: the
     * reward dialog grants it.
     */
    fun checkRewardFbFollow() {
        if (!storage.followFbClick) return
        storage.followFbClick = false
        viewModelScope.launch {
            if (!uruc.hasReward(RewardType.FollowFacebook)) {
                EventBus.getDefault().post(FragmentCommandEvent {
                    CrystalRewardDialog.newInstance(RewardType.FollowFacebook).showSingle(it, "Reward")
                })
            }
        }
    }
}
