/*
 * Unlocks content in exchange for a rewarded ad. Each unlock method checks that an ad is loaded,
 * asks adsManager to show it, and runs the matching use case in a coroutine when the ad's callback
 * fires. When no ad is loaded, it instead posts an EventBus command that opens NoAdsBottomSheet.
 * Episode unlocks are also remembered, so repeatLastUnlockSilent can run the latest one again
 * without showing an ad.
 */
package com.valdarix.fling.ui.book.helper

import androidx.lifecycle.MutableLiveData
import com.valdarix.fling.ads.FlingAdSequence
import com.valdarix.fling.ads.RewardType
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.JourneyImageId
import com.valdarix.fling.domain.data.PurchaseStatus
import com.valdarix.fling.domain.data.SectionSeriesId
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.usecase.FlingSeriesUseCase
import com.valdarix.fling.domain.usecase.JourneyImageUnlockUseCase
import com.valdarix.fling.domain.usecase.TextEpisodeUnlockUsecase
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.free.NoAdsBottomSheet
import com.valdarix.fling.ui.store.GiftsFragmentDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ContentUnlocker @Inject constructor(
    private val textEpisodeUnlockUseCase: TextEpisodeUnlockUsecase,
    private val unlockJourneyImagesUseCase: JourneyImageUnlockUseCase,
    private val flingSeriesUseCase: FlingSeriesUseCase,
    private val adsManager: FlingPaywallAdsManager,
) {
    /**
     * Holds only the last episode unlock. Image and series unlocks never set it, so a repeat after
     * them reruns the older episode unlock, and it stays null until the first unlockEpisode call.
     */
    private var unlockActionToRepeat: (suspend () -> Unit)? = null

    val errorMessage = MutableLiveData<String>()
    val crystalDemandData = MutableLiveData<GiftsFragmentDialog.CrystalDemandData>()

    /**
     * Coroutines start on the main thread, so onResult callbacks from the ad path run there.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Runs the stored unlock directly, with no ad check and no ad shown; does nothing when none is
     * stored.
     */
    fun repeatLastUnlockSilent() {
        coroutineScope.launch {
            unlockActionToRepeat?.invoke()
        }
    }

    fun unlockJourneyImage(id: JourneyImageId, source: String) {
        if (adsManager.hasLoadedAds(true)) {
            adsManager.showAd(
                source = source,
                adType = FlingAdSequence.Rewarded,
                rewardType = RewardType.Image
            ) {
                coroutineScope.launch {
                    unlockJourneyImagesUseCase(id)
                }
            }
        } else {
            postNoAdsEvent()
        }
    }

    fun unlockSeriesSection(id: SectionSeriesId, source: String) {
        if (adsManager.hasLoadedAds(true)) {
            adsManager.showAd(
                source = source,
                adType = FlingAdSequence.Rewarded,
                rewardType = RewardType.Series,
            ) {
                coroutineScope.launch {
                    flingSeriesUseCase.unlockSection(id)
                }
            }
        } else {
            postNoAdsEvent()
        }
    }

    /**
     * Posts a command instead of showing the sheet itself, since this class holds no
     * FragmentManager; whoever handles the event supplies the transaction.
     */
    private fun postNoAdsEvent() {
        EventBus.getDefault()
            .post(
                FragmentCommandEvent { ft ->
                    NoAdsBottomSheet().show(ft, "no ads")
                }
            )
    }

    fun unlockAllEpisodes(bookId: String, source: String) {

    }

    /**
     * Unlocks one episode after a rewarded ad; [onResult] gets the unlock's outcome, or a failure
     * when no ad is loaded. The unlock is kept so repeatLastUnlockSilent can run it again.
     */
    fun unlockEpisode(
        fromReader: Boolean = false,
        id: EpisodeId,
        source: String,
        onResult: (PurchaseStatus) -> Unit = {}
    ) {
        val unlock: suspend () -> Unit = { onResult(textEpisodeUnlockUseCase(id)) }
        // Stored before the ad check, so even when no ad is loaded the unlock can later be
        // repeated silently.
        unlockActionToRepeat = unlock
        if (adsManager.hasLoadedAds(true)) {
            // fromReader picks the reward type: Text when the unlock comes from the reader, Time
            // otherwise.
            adsManager.showAd(
                source = source,
                adType = FlingAdSequence.Rewarded,
                rewardType = if (fromReader) RewardType.Text else RewardType.Time,
            ) {
                coroutineScope.launch { unlock() }
            }
        } else {
            postNoAdsEvent()
            // On this path onResult runs at once on the caller's thread, after the no-ads sheet is
            // requested.
            onResult(PurchaseStatus.Failure("no_ads"))
        }
    }

    fun unlockTextEpisode(
        id: EpisodeId,
        source: String,
        onResult: (PurchaseStatus) -> Unit = {}
    ) {
        // Same as unlockEpisode with fromReader set, so the ad is shown with RewardType.Text.
        unlockEpisode(fromReader = true, id = id, source = source, onResult = onResult)
    }
    companion object {
        const val unlockResultKey = "unlockResultKey"
    }
}
