/*
 * Decides when a text book reader should show an out-of-time block, and edits the reader's item
 * list to insert or remove it. checkTimeIsUp combines time balance, premium status, the book's
 * bought flag and an A/B group. It records the result in a shared flag and emits the last visible
 * view's text when the block is due. setLastVisibleItem supplies that view and logs a view event;
 * the list helpers then rewrite the items, and clear cancels the flows.
 */
package com.valdarix.fling.feature.text_books.usecase

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdarix.fling.R
import com.valdarix.fling.abtest.PauseReaderGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.text_books.EndTimeSection
import com.valdarix.fling.feature.text_books.TextSection
import com.valdarix.fling.repository.FlingBookRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class TextTimeIsUpUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appResources: AppResources,
    private val timeBalanceTransactionUseCase: TimeBalanceTransactionUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val flingRepo: FlingBookRepo,
    private val remoteConfig: FlingRemoteConfig,
    private val analytics: SwissKnifeAnalytics,
) {

    /**
     * SupervisorJob keeps one failed flow from cancelling the others; every stateIn from
     * addBlockEndTime lives here until clear.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Written by checkTimeIsUp on each emission and read by getFormattedList, so truncation
     * follows the latest decision.
     */
    private var isAddEndTimeBlock = false
    private val lastVisibleItemView: MutableStateFlow<LastVisibleView?> = MutableStateFlow(null)

    /**
     * True only for a balance of zero or below after toTime, a non-premium user, an unbought book
     * and the Delayed group. Each call starts a new eager collection from false that runs until
     * clear.
     */
    private fun addBlockEndTime(bookId: String): StateFlow<Boolean> = combine(
        timeBalanceTransactionUseCase.balanceFlow,
        userProfileUseCase.userProfileFlow,
        flingRepo.loadBook(bookId)
    ) { balance, model, bookmark ->
        balance.toTime() <= 0 && !model.isPremium && !bookmark.isBought && isEnableABTest()
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    /**
     * transformLatest drops work for a superseded decision; a true value reads whichever view was
     * last reported, so the emitted text is null until a text view has been passed to
     * setLastVisibleItem.
     */
    fun checkTimeIsUp(bookId: String): Flow<String?> = addBlockEndTime(bookId).transformLatest { isAddEndTime ->
        isAddEndTimeBlock = isAddEndTime
        if (isAddEndTime) {
            emit(getLastText())
        } else {
            emit(null)
        }
    }

    fun setLastVisibleItem(position: Int, itemView: View?) {
        // Runs before the stored view is replaced, so the check compares against the previous view
        // and logs once each time the no-minutes-left layout newly appears.
        checkAndSendEvent(itemView)
        lastVisibleItemView.value = LastVisibleView(position, itemView)
    }

    private fun checkAndSendEvent(itemView: View?) {
        val lastVisibleView = lastVisibleItemView.value
        val lastItemView = lastVisibleView?.view
        val buttonTitleSubs = getCustomButtonTitleSubs()
        if (itemView is ConstraintLayout && itemView.id == R.id.layout_no_mins_left && lastItemView != itemView) {
            val event = AnalyticsEvent.PopupNoTimeLeftViewed(
                "reader",
                buttonTitleSubs
            )
            analytics.log(event)
        }
    }

    fun isEnableABTest() = remoteConfig.abTests.pauseReaderAb.groupValue == PauseReaderGroup.Delayed


    fun getTextsWithEndTime(
        currentChapter: Int,
        currentTexts: List<Any>?,
        lastVisibleText: String?
    ): List<Any>? {
        val lastItem = getLastItemFromLists(currentTexts, lastVisibleText)
        val lastItemIndex = currentTexts?.indexOf(lastItem) ?: -1
        // Requires at least two items after the match: with 10 items, index 7 gives 8 < 9, true,
        // while index 8 gives 9 < 9, false.
        val isItemLast = (lastItemIndex + 1) < (currentTexts?.lastIndex ?: 0)
        val buttonTitleSubs = getCustomButtonTitleSubs()

        // No match, or a match at index 0, returns null.
        return if (currentTexts != null && lastItem is TextSection && lastItemIndex > 0 && isItemLast) {
            buildList {
                val firstList = currentTexts.subList(0, lastItemIndex).toMutableList()
                val secondList = currentTexts.subList(lastItemIndex + 1, currentTexts.size)
                // Result order: items before the match, the match blacked out, a new end-time
                // section with id one above the match, then everything after.
                firstList.add(lastItem.copy(isBlackout = true))
                firstList.add(EndTimeSection(lastItem.id + 1, currentChapter, buttonTitleSubs, true))
                addAll(firstList + secondList)
            }
        } else null
    }

    fun getTextsWithoutEndTime(currentTexts: List<Any>?): MutableList<Any>? {
        // Reverses getTextsWithEndTime: drops every end-time section and clears blackout on text
        // sections; null input gives null.
        val newList = currentTexts?.filter { it !is EndTimeSection }?.toMutableList()
        newList?.replaceAll {
            if (it is TextSection && it.isBlackout) {
                it.copy(isBlackout = false)
            } else it
        }
        return newList
    }

    fun getFormattedList(currentTexts: List<Any?>): List<Any?> {
        val item = currentTexts.firstOrNull { it is EndTimeSection }
        val itemIndex = currentTexts.indexOf(item)
        return if (itemIndex <= 0) {
            currentTexts
        } else {
            // Cuts everything after the end-time section, keeping the section itself, only while
            // the block is active.
            if (isAddEndTimeBlock) {
                currentTexts.subList(0, itemIndex + 1)
            } else {
                currentTexts
            }
        }
    }

    private fun getLastText(): String? = lastVisibleItemView.value?.view.let {
        if (it is AppCompatTextView) {
            it.text.toString()
        } else null
    }

    private fun getLastItemFromLists(tempList: List<Any>?, lastVisibleText: String?): Any? {
        return tempList?.firstOrNull {
            if (it is TextSection) {
                // Both sides are trimmed at each end, so surrounding whitespace does not block a
                // match; the first equal TextSection wins.
                val text = it.text.trimStart().toString().trimEnd()
                val visibleText = lastVisibleText?.trimStart()?.toString()?.trimEnd()
                text == visibleText
            } else false
        }
    }


    private fun getCustomButtonTitleSubs(): String? {
        val buttonTitle = remoteConfig.abTests.noTimeLeftButtonTitleValue.value
        return when {
            // Null, empty or the literal default title map to the localized ad-free string; any
            // other remote value is shown as sent.
            buttonTitle.isNullOrEmpty() -> {
                appResources.getString(R.string.profile_dialog_button_ad_free)
            }

            buttonTitle == "GO AD-FREE" -> {
                appResources.getString(R.string.profile_dialog_button_ad_free)
            }

            else -> buttonTitle
        }
    }

    fun isContainsEndTime(currentTexts: List<Any?>?) = currentTexts?.any { it is EndTimeSection } == true

    fun clear() {
        // Stops every flow started by addBlockEndTime.
        scope.cancel()
    }

}
