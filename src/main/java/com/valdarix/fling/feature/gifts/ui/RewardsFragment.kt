/*
 * Shows a full-screen rewards dialog with four parts: unclaimed bonus minutes and a collect
 * button, today's listening progress, a daily wheel or discount banner, and a one-column list of
 * reward missions and surveys. onCreateView builds the adapter, then setupView wires clicks, then
 * subscribeUi attaches view-lifecycle observers and a flow collector that feed the adapter and
 * widgets. The bonus block is re-read from GiftManager at setup, after each claim and on every
 * listening-time update. Paywalls and the wheel are never shown from here directly; they are
 * posted over EventBus as FragmentCommandEvent lambdas that receive a fragment manager from
 * whoever handles the event.
 */
package com.valdarix.fling.feature.gifts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentRewardsBinding
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.adapter.RewardsAdapter
import com.valdarix.fling.feature.gifts.entity.RewardsUiState
import com.valdarix.fling.feature.gifts.surveys.SurveyType
import com.valdarix.fling.feature.gifts.vm.RewardViewModel
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.open
import com.valdarix.fling.utils.openChrome
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toUri
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Rewards Page, where received bonus minutes and progress till new bonus are shown
 */
@AndroidEntryPoint
class RewardsFragment : Hilt_RewardsFragment() {

    /**
     * Returns the fragment as a DialogFragment so callers can show it through a fragment manager.
     */
    companion object {
        fun newInstance(): DialogFragment = RewardsFragment()
    }
    /**
     * Applies the full-screen dialog style to this dialog's window.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }
    /**
     * Set in onCreateView and cleared in onDestroyView; listeners and observers use the non-null
     * binding passed to them as a parameter rather than reading this field.
     */
    private var binding: FragmentRewardsBinding? = null
    /**
     * Scoped to this fragment, so the view model outlives view recreation but not the fragment
     * itself.
     */
    private val viewModel by viewModels<RewardViewModel>()
    /**
     * Supplies the unreceived bonus triple read by checkBonus and performs claims and the Facebook
     * follow.
     */
    @Inject
    lateinit var giftManager: GiftManager
    @Inject
    lateinit var analytics: SwissKnifeAnalytics
    @Inject
    lateinit var remoteConfig: FlingRemoteConfig
    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    /**
     * The order matters: the adapter must exist before setupView attaches it to the recycler and
     * before subscribeUi starts submitting lists to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRewardsBinding.inflate(inflater, container, false)
        val view = binding!!
        val rewardsAdapter = createRewardsAdapter()
        setupView(rewardsAdapter, view)
        subscribeUi(rewardsAdapter, view)

        return view.root
    }

    private fun setupView(rewardsAdapter: RewardsAdapter, b: FragmentRewardsBinding) {
        b.rewardsRecycler.adapter = rewardsAdapter
        // A span count of 1 lays the rewards out as a single column.
        b.rewardsRecycler.layoutManager = GridLayoutManager(requireContext(), 1)

        // Fills the bonus block right away instead of waiting for the first secondsListenedToday
        // emission.
        checkBonus(b)
        analytics.log(AnalyticsEvent.RewardsOpened())
        b.freeBalanceFragmentContainerView.visibility = View.VISIBLE
        b.crystalCounterFragmentContainerView.visibility = View.GONE

        // Dismissing while allowing state loss avoids an exception if the click arrives after the
        // state was saved.
        b.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        b.collectReward.setOnClickListener {
            analytics.log(AnalyticsEvent.GiftsClaimClicked())
            // checkBonus runs right after the claim so the collect block reflects whatever
            // getUnreceivedBonus reports after addTime.
            giftManager.addTime()
            checkBonus(b)
        }

        b.dailyWheelBanner.cardDailyWheelBanner.setOnClickListener { clickOpenWheel() }
        b.dailyWheelBanner.btnClaimPrize.setOnClickListener {
            // The purple hard-offer paywall is used only when the A/B group is
            // WeeklyQuarterlyV2Purple and the app type is MOONLIT. Any other combination gets the
            // combined discount paywall. showSingle is given a fixed tag for each.
            EventBus.getDefault().post(FragmentCommandEvent { fragmentManager ->
                if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyQuarterlyV2Purple &&
                    Clone.appType == AppType.MOONLIT
                ) {
                    // Show purple paywall
                    PurpleHardOfferPaywallFragment.newInstance("discount_banner_gifts", "discount_banner_gifts")
                        .showSingle(fragmentManager, "PurpleHardOfferPaywall")
                } else {
                    CombinedPaywallWithDiscount.newInstance("discount_banner_gifts").showSingle(fragmentManager, "paywall")
                }
            })
        }

        // The spin button and the banner card share clickOpenWheel, so both log the same event and
        // take the same discount check.
        b.dailyWheelBanner.btnSpin.setOnClickListener { clickOpenWheel() }
    }

    private fun navigateToGiftsPage(it: View?) {
        val bundle = bundleOf("page" to 1)
        findNavController().navigate(R.id.nav_gifts, bundle)
    }

    /**
     * Every LiveData observer is tied to viewLifecycleOwner, so it stops when the view is
     * destroyed, even though the view model lives on.
     */
    private fun subscribeUi(rewardsAdapter: RewardsAdapter, b: FragmentRewardsBinding) {
        // Each new value updates the progress widget and then re-runs checkBonus, so the collect
        // block follows the latest listening value.
        viewModel.secondsListenedToday.observe(viewLifecycleOwner) {
            updateGiftProgress(b, it)
            checkBonus(b)
        }

        viewModel.isShowWheelBanner().observe(viewLifecycleOwner) {
            b.dailyWheelBanner.root.isVisible = it
        }

        // If premium status becomes true, the user is sent home instead of staying on this page.
        viewModel.isPremium().observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                findNavController().navigateSafe(R.id.nav_home)
            }
        }
        viewModel.timeLeftText.observe(viewLifecycleOwner) {
            b.timeLeftText.text = it
        }

        // The discount flag switches the banner between prize mode and spin mode; see
        // changeDailyWheelBanner.
        viewModel.isDiscountEnable().observe(viewLifecycleOwner) {
            changeDailyWheelBanner(b, it)
        }

        viewModel.formattedTimeWheel.observe(viewLifecycleOwner) {
            b.dailyWheelBanner.offerTimer.text = it
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below RESUMED and restarts on the
            // next resume, so the UI is not updated while paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.rewardsUiState.collect { state ->
                    updateStateRewards(b, rewardsAdapter, state)
                }
            }
        }
    }

    private fun updateGiftProgress(b: FragmentRewardsBinding, episodesFinishedToday: Int) {
        // Passes the observed value through unchanged to the progress widget.
        b.giftProgress.root.setChaptersListenedValue(episodesFinishedToday)
    }

    /**
     * The bonus is a triple. Its first value is the minutes shown on the button, its second is
     * divided by 60 for the title, and its third is the claimed count. For example, (15, 1800, 2)
     * shows the block with 15 on the button and 30 in the title. A first value of 0 or less hides
     * the block. The claimed count is passed on in both cases.
     */
    private fun checkBonus(b: FragmentRewardsBinding) {
        val bonus = giftManager.getUnreceivedBonus()

        if (bonus.first.toInt() > 0) {
            b.completedText.text = getString(R.string.rewards_screen_title_earned, bonus.second.toInt() / 60)
            b.getRewardLayout.visibility = View.VISIBLE
            b.collectReward.text = getString(R.string.text_get_plus_minutes, bonus.first)
        } else {
            b.getRewardLayout.visibility = View.GONE
        }

        b.giftProgress.root.setRewardsClaimed(bonus.third)
    }

    override fun onDestroyView() {
        // Removing the adapter and clearing the binding before super releases the view hierarchy.
        // clearStatusSurveysViewed runs on every view destruction, not only when the fragment
        // finishes.
        binding?.rewardsRecycler?.adapter = null
        binding = null
        viewModel.clearStatusSurveysViewed()
        super.onDestroyView()
    }

    /**
     * The "go" listeners log their event with true and usually dismiss before navigating. The
     * "done" listeners only log the same event with false. The watch listener navigates without
     * dismissing. The Facebook listener records the follow before opening the external link.
     */
    private fun createRewardsAdapter(): RewardsAdapter {
        return RewardsAdapter(
            // Click action
            goHomeListenListener = {
                dismissAllowingStateLoss()
                analytics.log(AnalyticsEvent.GiftsListenClicked(true))
                findNavController().navigateSafe(R.id.nav_home)
            },
            goHomeFollowListener = {
                dismissAllowingStateLoss()
                analytics.log(AnalyticsEvent.GiftsSubscribeAuthorClicked(true))
                findNavController().navigateSafe(R.id.nav_home)
            },
            goToMyBooksListener = {
                dismissAllowingStateLoss()
                analytics.log(AnalyticsEvent.GiftsReviewClicked(true))
                findNavController().navigateSafe(R.id.nav_library)
            },
            goToTextListener = {
                dismissAllowingStateLoss()
                analytics.log(AnalyticsEvent.GiftsReadClicked(true))
                val args = bundleOf(
                    "categoryId" to "textbooks",
                    "groupType" to BookGroupType.Collection
                )
                findNavController().navigateSafe(R.id.nav_category, args)
            },
            // Mission info click
            doneListenListener = {
                analytics.log(AnalyticsEvent.GiftsListenClicked(false))
            },
            doneFollowListener = {
                analytics.log(AnalyticsEvent.GiftsSubscribeAuthorClicked(false))
            },
            doneMyBooksListener = {
                analytics.log(AnalyticsEvent.GiftsReviewClicked(false))
            },
            doneTextListener = {
                analytics.log(AnalyticsEvent.GiftsReadClicked(false))
            },
            goToWatchListener = {
                analytics.log(AnalyticsEvent.GiftsWatchClicked(true))
                findNavController().navigateSafe(R.id.nav_watch)
            },
            doneWatchListener = {
                analytics.log(AnalyticsEvent.GiftsWatchClicked(false))
            },
            goToFacebookListener = {
                analytics.log(AnalyticsEvent.GiftsFBGroupClicked())
                giftManager.followFacebook()
                val bookUri = "https://community.example/group".toUri()
                bookUri.open(requireContext())
            },
            goToSurveyListener = { survey ->
                viewModel.sendEventsClickSurvey(survey, SurveyType.SURVEY_BASE)
                viewModel.invisibleSurvey()
                val bookUri = survey.urlSurvey.toUri()
                bookUri.openChrome(requireContext()) {
                    // When the survey is opened in the browser, the value the callback receives is
                    // forwarded as an analytics event.
                    viewModel.sendEventOpenSurveyFromBrowser(it)
                }
            },
            goToProdegeSurveyListener = {
                viewModel.sendEventsClickSurvey(null, SurveyType.SURVEY_PRODEGE)
                viewModel.launchProdegeSurveys()
            },
            goToTheoremreachSurveyListener = {
                viewModel.sendEventsClickSurvey(null, SurveyType.SURVEY_THEOREMREACH)
                viewModel.launchTheoremreachSurveys()
            },
            goToCpxResearchSurveyListener = {
                viewModel.sendEventsClickSurvey(null, SurveyType.SURVEY_CPX_RESEARCH)
                viewModel.launchCpxResearchSurveys(requireActivity())
            },
            goToDtOfferWallSurveyListener = {
                viewModel.sendEventsClickSurvey(null, SurveyType.SURVEY_DT_OFFERWALL)
                viewModel.launchDtOfferWall()
            }
        )
    }

    /**
     * With true, the title is formatted with 30, and the prize image, timer and claim button are
     * shown while spin is hidden. With false, the plain wheel title appears, the spin button shows
     * and the other three views are hidden.
     */
    private fun changeDailyWheelBanner(b: FragmentRewardsBinding, isWinnerPrizeDiscount: Boolean) {
        val titleText = when (isWinnerPrizeDiscount) {
            true -> getString(R.string.wheel_dialog_text_prize_discount_title, 30)
            else -> getString(R.string.wheel_dialog_text_fortune_wheel)
        }
        b.dailyWheelBanner.apply {
            title.text = titleText
            imagePrize.isVisible = isWinnerPrizeDiscount
            offerTimer.isVisible = isWinnerPrizeDiscount
            btnClaimPrize.isVisible = isWinnerPrizeDiscount
            btnSpin.isVisible = !isWinnerPrizeDiscount
        }
    }

    /**
     * Maps each UI state onto the widgets. Initial changes nothing, so the widgets keep whatever
     * visibility the layout or the previous state gave them.
     */
    private fun updateStateRewards(
        b: FragmentRewardsBinding,
        rewardsAdapter: RewardsAdapter,
        state: RewardsUiState
    ) = when (state) {
        is RewardsUiState.Loading -> updateVisibilityWidgets(b = b, isLoading = true)
        is RewardsUiState.Success -> state.let {
            // The same list goes to the adapter and to checkShowSurveys, so survey visibility is
            // judged against exactly what is displayed.
            rewardsAdapter.submitList(it.rewards)
            viewModel.checkShowSurveys(it.rewards)
            updateVisibilityWidgets(b = b, isSuccess = true)
        }

        is RewardsUiState.EmptyRewards -> updateVisibilityWidgets(b = b, isEmptyRewards = true)
        is RewardsUiState.Error -> {
            // A snackbar appears only when the throwable has a message. A null message shows no
            // error text.
            updateVisibilityWidgets(b = b, isError = true)
            state.throwable.message?.let { FlingSnackbar(b.root).showError(it) }
        }

        is RewardsUiState.Initial -> Unit
    }

    /**
     * Every call sets all three widgets, and the flags default to false, so only the named state
     * is true. For example, isSuccess shows the recycler and hides both the progress indicator and
     * the empty widget.
     */
    private fun updateVisibilityWidgets(
        b: FragmentRewardsBinding,
        isLoading: Boolean = false,
        isSuccess: Boolean = false,
        isEmptyRewards: Boolean = false,
        isError: Boolean = false
    ) {
        fun vis(condition: Boolean) = if (condition) View.VISIBLE else View.GONE
        with(b) {
            rewardsLoadingProgress.visibility = vis(isLoading || isError)
            rewardsRecycler.visibility = vis(isSuccess)
            widgetEmptyRewards.root.visibility = vis(isEmptyRewards)
        }
    }

    /**
     * The discount check runs inside the posted lambda, so it is evaluated when the event handler
     * executes it, not at click time. With an active offer, the same paywall choice as the claim
     * button is made. Without one, the wheel dialog is shown.
     */
    private fun clickOpenWheel() {
        analytics.log(AnalyticsEvent.GiftsWheelClicked())
        EventBus.getDefault().post(FragmentCommandEvent { fragmentManager ->
            if (viewModel.getActiveDiscountOffer()) {
                if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyQuarterlyV2Purple &&
                    Clone.appType == AppType.MOONLIT
                ) {
                    // Show purple paywall
                    PurpleHardOfferPaywallFragment.newInstance("discount_banner_gifts", "discount_banner_gifts")
                        .showSingle(fragmentManager, "PurpleHardOfferPaywall")
                } else {
                    CombinedPaywallWithDiscount.newInstance("discount_banner_gifts").showSingle(fragmentManager, "paywall")
                }
            } else {
                WheelDialog.newInstance("gifts_wheel").showSingle(fragmentManager, "Wheel")
            }
        })
    }
}
