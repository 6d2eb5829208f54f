/*
 * Turns repository flows into state flows started eagerly in the view model's scope, each holding
 * a start value until its first emission: the home rows, the series list and premium status; likes
 * and analytics events go straight to their use case and tracker.
 */
package com.valdarix.fling.feature.shortz.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.shortz.repo.SeriesRepo
import com.valdarix.fling.feature.shortz.usecase.LoadAllSeriesUseCase
import com.valdarix.fling.feature.shortz.usecase.SetShortzLikeUseCase
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.home.HomeScreenState
import com.valdarix.fling.shortz.home.toHomeScreenState
import com.valdarix.fling.shortz.utils.parseException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The video home: its rows, the user's series and whether the user is premium. */
@HiltViewModel
class WatchHomeViewModel @Inject constructor(
    seriesRepo: SeriesRepo,
    loadAllSeriesUseCase: LoadAllSeriesUseCase,
    private val setLikeUseCase: SetShortzLikeUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    private val analytics: SwissKnifeAnalytics,
) : ViewModel() {

    /**
     * The explicit type lets catch emit Error into the same flow; once it does, the rows flow has
     * ended, so the home stays on Error for this view model's life.
     */
    val homeState: StateFlow<HomeScreenState> = seriesRepo.loadCollections()
        .map<_, HomeScreenState> { it.toHomeScreenState() }
        .catch { emit(HomeScreenState.Error(it.parseException())) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeScreenState.Loading)

    /**
     * Null means not loaded yet, unlike an empty list.
     */
    val seriesState: StateFlow<List<SeriesWithBookmark>?> = loadAllSeriesUseCase.getSeriesWithBookMark()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts as false, so the screen treats the user as not premium until the first value arrives.
     */
    val userPremium: StateFlow<Boolean> = premiumFlowUseCase()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun logEvent(
        eventName: String?,
        source: String?,
        collectionType: String?,
        seriesId: String?,
        episodeNumber: Int?,
        seasonNumber: Int?,
    ) {
        // A null event name returns before anything is logged.
        analytics.reportEvent(eventName ?: return, source, seriesId, collectionType, episodeNumber, seasonNumber)
    }

    fun setLike(id: String, liked: Boolean) = setLikeUseCase.setLike(id, liked)
}
