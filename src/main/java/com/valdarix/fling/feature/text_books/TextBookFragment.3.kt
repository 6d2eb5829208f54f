package com.valdarix.fling.feature.text_books

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.HandlerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.databinding.FragmentTextBookBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.text_books.data.TextEpisodeUi
import com.valdarix.fling.ui.book.CrystalRewardDialog
import com.valdarix.fling.ui.book.helper.TextEpisodeListParent
import com.valdarix.fling.utils.showBuyMissingCrystals
import com.valdarix.fling.utils.showBuyMissingCrystalsWithoutPremium
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TextBookFragment : Hilt_TextBookFragment(), OnSectionClickListener,
    OnBuyChapterClickListener, OnGoToChapterClickListener,
    OnImageClickListener, OnGoToBookClickListener, OnTextBookEpisodeClickListener,
    TextEpisodeListParent, OnGoToEndTimeClickListener {

    private var adapter: TextSectionsAdapter? = null
    private var binging: FragmentTextBookBinding? = null
    private var episodesAdapter: TextEpisodesAdapter? = null
    private var scrolledToInitProgress = false
    private val scope = MainScope()
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * Delayed fallback for the first scroll to the saved position. It runs at most once, guarded
     * by scrolledToInitProgress. It expects the adapter to be set and startingProgress to hold a
     * value when it fires.
     */
    private val initScrollAction = Runnable {
        if (!scrolledToInitProgress) {
            // This uses adapter.itemCount, the size of the formatted list, while the immediate
            // scroll below uses the raw list size.
            binging?.textRecycler?.scrollToPosition(
                viewModel.findNearestBlock(
                    adapter!!.itemCount,
                    viewModel.startingProgress.value!!.second
                )
            )
            scrolledToInitProgress = true
        }
    }

    private fun subscribeUi(b: FragmentTextBookBinding) {
        viewModel.contentUnlocker.crystalDemandData.observe(viewLifecycleOwner) { data ->
            when {
                // When data is null, no dialog is shown.
                data != null && data.suggestPremium -> {
                    showBuyMissingCrystals(data, "reader", parentFragmentManager)
                }

                data != null -> {
                    showBuyMissingCrystalsWithoutPremium(data, parentFragmentManager)
                }
            }
        }
        viewModel.crystalCounter.observe(viewLifecycleOwner) {
            b.bookCrystalCounter.root.setCount(it)
        }

        viewModel.chapters.observe(viewLifecycleOwner) { list ->
            if (!viewModel.wasChaptersCreated) {
                val episodes = list.toMutableList()
                // Empty leading entry placed before the real episodes
                episodes.add(0, TextEpisodeUi(EpisodeId("", -1), "", "", "", true, 0, false, false))
                episodesAdapter?.setEpisodes(
                    episodes,
                )
                viewModel.wasChaptersCreated = true
            }
        }

        viewModel.chaptersDownloadState.observe(viewLifecycleOwner) { list ->
            episodesAdapter?.setDownloadState(list)
        }

        viewModel.resultItemsList.observe(viewLifecycleOwner) { list ->
            adapter?.submitList(viewModel.getFormattedList(list))
            viewModel.startingProgress.value?.let { (chapterIndex, seek) ->
                if (!viewModel.progressWasOpened) {
                    viewModel.progressWasOpened = true
                    goToChapter(chapterIndex, seek)
                }
                if (!scrolledToInitProgress) {
                    // resultItemsList can emit several times within 700 ms. This check keeps only
                    // one delayed scroll queued at a time.
                    if (!HandlerCompat.hasCallbacks(scrollHandler, initScrollAction)) {
                        scrollHandler.postDelayed(initScrollAction, 700)
                    }
                    binging?.textRecycler?.scrollToPosition(
                        viewModel.findNearestBlock(
                            list.size,
                            seek
                        )
                    )
                }
            }
            changeProgress(b.textRecycler.layoutManager)

            binging?.fontSeekbar?.progress = viewModel.newFontSize
            changeColor(viewModel.newTheme)
            // The loading state is cleared only after the list, font size and theme have been
            // applied.
            viewModel.changeLoadingState(false)
        }

        viewModel.bookModel.observe(viewLifecycleOwner) { book ->
            b.title.text = (book.title)

            b.textTabbar.tabSwitch?.visibility = (if (book.hasAudio) View.VISIBLE else View.GONE)

            updateUiBuyBook(b, book.isBought)
        }


        viewModel.canPlayPremiumBooks.observe(viewLifecycleOwner) { canPlayPremium ->
            updateMarginsForRemoveBanner(b, canPlayPremium)
            // The balance is shown only when premium books cannot be played.
            changeVisibilityBalance(b, !canPlayPremium)
        }

        viewModel.visibleRewardsBalance.observe(viewLifecycleOwner) {
            b.menuRewards.isVisible = it
        }
        lifecycleScope.launch {
            // Messages are collected only while the fragment is at least STARTED. Collection
            // restarts after each restart.
            viewModel.errorMessage
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { message ->
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
        }

        viewModel.pendingReward.observe(viewLifecycleOwner) { reward ->
            if (reward != RewardType.None) {
                CrystalRewardDialog.newInstance(reward).also {
                    showSingle(it, childFragmentManager, "Reward")
                }
                // LiveData re-delivers its latest value to new observers. Resetting after showing
                // keeps the same reward dialog from appearing again.
                viewModel.resetPendingReward()
            }
        }

        viewModel.currentChapter.observe(viewLifecycleOwner) {
            // Any chapter change clears the selected image.
            adapter?.setSelectedImage(null)
        }

        viewModel.loadingContentState.observe(viewLifecycleOwner){ isLoading ->
            changeStateLoading(isLoading)
        }

        viewModel.removeBanner.observe(viewLifecycleOwner){
            // Both this observer and canPlayPremiumBooks drive the margins, so the latest emission
            // from either one wins.
            updateMarginsForRemoveBanner(b, it)
        }
    }

    private fun updateMarginsForRemoveBanner(b: FragmentTextBookBinding, isRemoveBanner : Boolean) {
        val params = b.textTabbar.layoutParams as ConstraintLayout.LayoutParams
        if (isRemoveBanner) {
            params.setMargins(
                0,
                0,
                0,
                0
            )
        } else {
            params.setMargins(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom)
            )
        }
        // The bottom padding mirrors the tab bar margin. Both are 0 when the banner is removed,
        // and nav_view_margin_bottom otherwise.
        b.textRecycler.setPadding(
            0, 0, 0,
            if (!isRemoveBanner) resources.getDimensionPixelSize(R.dimen.nav_view_margin_bottom) else 0
        )

        viewModel.secondsListenedToday.observe(viewLifecycleOwner){
            // A positive first value switches to the "new" icon and logs the click with true.
            if (giftManager.checkUnreceivedGift().first > 0) {
                b.menuRewards.setImageDrawable(requireContext().getDrawable(R.drawable.ic_toolbar_rewards_new))
                b.menuRewards.setOnClickListener {
                    analytics.log(AnalyticsEvent.GiftsProgressBarClicked(true, "reader"))
                    showSingle(RewardsFragment.newInstance(), childFragmentManager, "Rewards")
                }
            } else {
                b.menuRewards.setImageDrawable(requireContext().getDrawable(R.drawable.ic_toolbar_rewards))
                b.menuRewards.setOnClickListener {
                    analytics.log(AnalyticsEvent.GiftsProgressBarClicked(false, "reader"))
                    showSingle(RewardsFragment.newInstance(), childFragmentManager, "Rewards")
                }
            }
        }
    }
}
