package com.valdarix.fling.feature.on_boarding

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.toEvenParams
import com.valdarix.fling.databinding.FragmentOnBoardingResultBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn

/** A gender row was tapped; [gender] is its id. */
interface OnItemClicked {
    fun itemClick(gender: String)
}

/** A "tried love stories before?" row was tapped. */
interface OnItemHasExperienceClicked {
    fun itemClick(hasExperience: Boolean)
}

/** The content language, and whether it changed since the previous value seen. */
data class ChangeLocaleState(val languageCode: String, val isChanged: Boolean)

/**
 * Maps language codes to states that tell a change from the first value, shared in the view
 * model's scope so late observers get the latest state.
 */
fun Flow<String>.languageCodeMapper(viewModel: ViewModel): Flow<ChangeLocaleState> =
    runningFold(null as ChangeLocaleState?) { previous, code ->
        ChangeLocaleState(code, previous != null && previous.languageCode != code)
    }.filterNotNull().shareIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(), 1)

private const val LOG_TAG = "FlingOnboarding"

fun internalLogger(message: String, throwable: Throwable) {
    Log.w(LOG_TAG, message, throwable)
}

fun internalLogger(message: () -> String) {
    Log.v(LOG_TAG, message())
}

/** The result page's tiles, in the order they fly in. */
internal val FragmentOnBoardingResultBinding.tiles: List<View>
    get() = listOf(onBoardingTile1, onBoardingTile2, onBoardingTile3, onBoardingTile4)

/** The decor behind each tile, by the tile's index. */
internal val FragmentOnBoardingResultBinding.decors: List<View>
    get() = listOf(onBoardingDecor1, onBoardingDecor2, onBoardingDecor3, onBoardingDecor4)

// region Analytics of the onboarding pages

fun SwissKnifeAnalytics.genderLog(gender: String) =
    AnalyticsEvent("Onboarding_Gender_Selected", mapOf("gender" to gender))

fun SwissKnifeAnalytics.onCreateViewLog(fragment: Fragment) =
    AnalyticsEvent("Onboarding_Topics_Next_Clicked", mapOf("screen" to fragment.javaClass.simpleName))

fun SwissKnifeAnalytics.onClickLog(topicId: String) =
    AnalyticsEvent("Onboarding_Topic_Selected", mapOf("topic" to topicId))

fun SwissKnifeAnalytics.storyStylesSelected(styles: List<String>) =
    AnalyticsEvent("Onboarding_Story_Styles_Selected", mapOf("story_styles" to styles))

fun logSpicySelection(spiciness: List<Int>) =
    AnalyticsEvent("Onboarding_Spiciness_Selected", mapOf("spiciness" to spiciness))

suspend fun SwissKnifeAnalytics.logWeb2AppBookClicked(bookId: String) =
    AnalyticsEvent("Onboarding_Web2App_Book_Clicked", bookMeta(bookId).toEvenParams())

suspend fun SwissKnifeAnalytics.logPlayClicked(position: Int, bookId: String) =
    AnalyticsEvent("Onboarding_Recommendation_Play_Clicked", bookMeta(bookId).toEvenParams() + ("position" to position))

suspend fun SwissKnifeAnalytics.logReadClicked(position: Int, bookId: String) =
    AnalyticsEvent("Onboarding_Recommendation_Read_Clicked", bookMeta(bookId).toEvenParams() + ("position" to position))

// endregion
