/*
 * A full-screen paywall dialog that sells ad removal through a subscription picked by an A/B
 * paywall variant. `newInstance` packs the offer source and timer flag into arguments, and
 * `onCreateView` builds the view in two steps. `initUi` sets the close-button timer state, the
 * optional looping video, the title and the close handler. `subscribeUi` then wires the view
 * model's LiveData. Each product emission rebinds the buy button to the purchase for the current
 * variant and renders that variant's price and terms. A premium emission shows a confirmation
 * dialog through EventBus and closes this one, and `onDestroyView` releases the player, drops the
 * binding and cancels the view model timer.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.R
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogRemoveAdsBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OnRewardListener
import com.valdarix.fling.domain.manager.SubscriptionFree.MONTH
import com.valdarix.fling.domain.manager.SubscriptionFree.MONTH_BASE
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK16
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK7
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_BASE
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_BASE16
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_BASE7
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_DISCOUNT
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_LOCALIZED
import com.valdarix.fling.domain.manager.SubscriptionFree.WEEK_LOCALIZED_BASE
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toUri
import com.valdarix.fling.utils.playLooped
import com.valdarix.fling.widget.StrikeTextView
import com.valdarix.fling.widget.getDp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Hilt injects the fields below, so they may be used only after injection runs, before
 * `onCreateView`.
 */
@AndroidEntryPoint
class RemoveAdsDialog : Hilt_RemoveAdsDialog() {

    @Inject
    lateinit var localStorage: AppLocalStorage

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var analytics: FlingAnalitycs

    /**
     * Scoped to this fragment, so it lives only as long as the dialog and is shared by every
     * method below.
     */
    private val viewModel by viewModels<PaywallFreeViewModel>()

    /**
     * Non-null only between `onCreateView` and `onDestroyView`, which keeps the view hierarchy
     * from outliving its view.
     */
    private var binding: DialogRemoveAdsBinding? = null

    /**
     * Set by the caller and notified only when the user closes the dialog with the close button,
     * not when a purchase completes.
     */
    var onRewardListener: OnRewardListener? = null

    /**
     * Falls back to false when the arguments or the key are absent.
     */
    private val enableTimer: Boolean get() = arguments?.getBoolean(KEY_ENABLE_TIME) ?: false

    companion object {
        /**
         * Callers must create the dialog here, because every setting is read back from arguments
         * and so survives recreation.
         */
        fun newInstance(
            forTime: Boolean,
            offerType: String,
            enableTimer: Boolean = false,
        ) = RemoveAdsDialog().apply {
            // Keys are the private constants below, and each read in this class must use the same
            // key.
            arguments = bundleOf(
                KEY_FOR_TIME to forTime,
                KEY_OFFER_TYPE to offerType,
                KEY_ENABLE_TIME to enableTimer
            )
        }

        private const val KEY_OFFER_TYPE = "offerType"
        private const val KEY_ENABLE_TIME = "enableTimerKey"
        private const val KEY_FOR_TIME = "forTime"
    }

    /**
     * Applies the full-screen dialog style instead of the default dialog window.
     */
    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The local copy is non-null for the extension calls below, and the field copy lets
        // `release` reach the player later.
        val binding = DialogRemoveAdsBinding.inflate(inflater, container, false)
        this.binding = binding
        // Pushes the close button below the status bar, since the full-screen theme draws under
        // it.
        binding.closeButton.applyStatusBarsMargin()
        binding.initUi()
        // Blocks back-press and outside-touch dismissal, so the dialog closes only via the close
        // button or a premium purchase.
        dialog?.setCancelable(false)
        // Runs after `initUi` so the close state and click handler exist before any LiveData value
        // arrives.
        binding.subscribeUi()
        return binding.root
    }

    /**
     * The order matters: `release` reads the binding, so it must run before the binding is cleared
     * or the player would never be freed.
     */
    override fun onDestroyView() {
        release()
        binding = null
        // Stops the countdown shown on the close button, so no timer keeps running for a view that
        // no longer exists.
        viewModel.cancelTimer()
        super.onDestroyView()
    }

    private fun DialogRemoveAdsBinding.initUi() {
        // Runs first so the close button and view model know whether a timer is in use before the
        // close handler can be tapped.
        updateStateCloseDialog(enableTimer)

        // The `when` covers each app type, so adding an `AppType` value forces a decision here.
        when (Clone.appType) {
            AppType.DEFAULT -> {
                // The player is created per view and owned by this dialog, and `release` frees it
                // in `onDestroyView`.
                val player = ExoPlayer.Builder(requireContext()).build()
                videoPlayer.player = player
                player.playLooped("asset:///video/paywall-1.mp4".toUri())
            }
            // These brands show no video, so no player is created and `release` finds nothing to
            // free.
            AppType.LOVELLA,
            AppType.MOONLIT,
            AppType.RICH_NOVEL,
            AppType.AMORA,
            AppType.LOVELIT,
            AppType.NOIRLIT -> videoPlayer.visibility = View.GONE
        }

        // Only the "offline" source changes the title; every other source keeps the layout's
        // default.
        if (arguments?.getString(KEY_OFFER_TYPE, "") == "offline") {
            title.text = getString(R.string.paywall_screen_title_unlim_offline)
        }

        closeButton.setOnClickListener {
            // When `checkTimerLaunching()` returns true the tap is swallowed, so nothing is logged
            // and the dialog stays open.
            if (viewModel.checkTimerLaunching()) return@setOnClickListener

            // Logs the close with the same source, period and price fields as the start-click
            // event, each falling back to an empty string when absent.
            analytics.logEvent(
                AnalyticsEvent.PremiumOfferClosed(
                    premiumOfferSource = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                    period = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: "",
                    price = viewModel.getPriceOfferForAnalytics(),
                    isDiscount = viewModel.isWheelDiscountEnable,
                    isTimerActive = false,
                    isTrial = !localStorage.freeTrialUsed,
                )
            )
            // The listener hears the close before dismissal, while the fragment is still attached.
            onRewardListener?.onClick()
            // Uses the state-loss variant so closing does not throw if state has already been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    fun release() {
        // A non-null player exists only for `AppType.DEFAULT`; it is stopped and then released, so
        // it can't be used again.
        binding?.videoPlayer?.player?.let { player ->
            player.stop()
            player.release()
        }
        // Detaching the released player keeps the view from holding a dead instance.
        if (binding?.videoPlayer?.player != null) {
            binding?.videoPlayer?.player = null
        }
    }

    private fun DialogRemoveAdsBinding.subscribeUi() {
        // Each emission replaces the buy-button listener, so a tap always uses the newest product
        // item.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { productItem ->
            buyPremiumButton.setOnClickListener {
                // The start click is logged before the purchase branch, even when the variant
                // matches no branch and nothing is launched.
                reportEventPremiumOfferStartClick()

                // The variant selects the base plan and reported price. Hard-coded prices go only
                // to the view model call, and an unknown variant does nothing.
                when (viewModel.abPaywallVersion) {
                    "monthly" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = if (viewModel.freeTrialUsed) MONTH_BASE.basePlanId else MONTH.basePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "monthly",
                        price = "$9.99",
                        withoutFreeTrial = viewModel.freeTrialUsed
                    )

                    "weekly" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = viewModel.weeklyBasePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "weekly",
                        price = "$9.99",
                        withoutFreeTrial = viewModel.freeTrialUsed
                    )

                    "weekly_16" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = if (viewModel.freeTrialUsed) WEEK_BASE16.basePlanId else WEEK16.basePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "weekly",
                        price = "$15.99",
                        withoutFreeTrial = viewModel.freeTrialUsed
                    )

                    "weekly_7" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = if (viewModel.freeTrialUsed) WEEK_BASE7.basePlanId else WEEK7.basePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "weekly",
                        price = "$6.99",
                        withoutFreeTrial = viewModel.freeTrialUsed
                    )

                    "weekly_discount", "weekly_discount_v2" -> {
                        // The discount plan and price both come from the view model, so they stay
                        // consistent with the discount shown in `updateOffers`.
                        val basePlanWheelDiscount = viewModel.planIdForWheelDiscount
                        val priceWheelDiscount = viewModel.priceWheelDiscount

                        viewModel.launchPremiumPurchase(
                            activity = requireActivity(),
                            basePlanId = basePlanWheelDiscount,
                            source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                            period = "weekly",
                            price = priceWheelDiscount,
                            withoutFreeTrial = viewModel.freeTrialUsed
                        )
                    }

                    "weekly_localized_v1" -> {
                        // With the trial used, the no-trial plan is searched in the free offers;
                        // otherwise the trial plan is searched in the Fling offers.
                        val localizedOffer = when (viewModel.freeTrialUsed) {
                            true -> productItem.adjustableFreeOffers().find { it.offer.basePlanId == WEEK_LOCALIZED_BASE.basePlanId }
                            false -> productItem.adjustableFlingOffers().find { it.offer.basePlanId == WEEK_LOCALIZED.basePlanId }
                        }

                        // Label and amount are joined with no separator. If no offer matches, the
                        // price is empty but the purchase is still launched.
                        val priceLocalized = localizedOffer?.let {
                            it.currencyLabel + it.amountFromPrice
                        } ?: ""

                        // The plan id is picked by the same trial flag as the lookup above, so it
                        // matches the offer searched for.
                        viewModel.launchPremiumPurchase(
                            activity = requireActivity(),
                            basePlanId = if (viewModel.freeTrialUsed) WEEK_LOCALIZED_BASE.basePlanId else WEEK_LOCALIZED.basePlanId,
                            source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                            period = "weekly",
                            price = priceLocalized,
                            withoutFreeTrial = viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_no_trial" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = WEEK_BASE.basePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "weekly",
                        price = "$9.99",
                        withoutFreeTrial = true
                    )

                    "weekly_16_no_trial" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = WEEK_BASE16.basePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "weekly",
                        price = "$15.99",
                        withoutFreeTrial = true
                    )

                    "weekly_7_no_trial" -> viewModel.launchPremiumPurchase(
                        activity = requireActivity(),
                        basePlanId = WEEK_BASE7.basePlanId,
                        source = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
                        period = "weekly",
                        price = "$6.99",
                        withoutFreeTrial = true
                    )
                }
            }

            // Runs on every emission, after the listener is replaced, so the shown price follows
            // the latest product.
            updateOffers(productItem)
        }

        // Observed with the view lifecycle, so the callback stops once the view is destroyed.
        viewModel.isPremium.observe(viewLifecycleOwner) {
            if (it) {
                // The confirmation dialog is shown by whoever handles the event, using the
                // fragment manager it supplies, under the tag "No Ads".
                EventBus.getDefault().post(FragmentCommandEvent { fragmentManager ->
                    PremiumReceivedDialog.newInstance().showSingle(fragmentManager, "No Ads")
                })
                // Closes this dialog right after the command is posted, without calling
                // `onRewardListener`.
                dismissAllowingStateLoss()
            }
        }

        viewModel.formattedOfferTime.observe(viewLifecycleOwner) {
            // Each formatted countdown value is passed straight to the close button.
            closeButton.updateTime(it)
        }
    }

    /**
     * Renders price and terms for the offer that belongs to the current variant. If no offer's
     * plan id matches, the view is left unchanged.
     */
    private fun DialogRemoveAdsBinding.updateOffers(it: SubscriptionStoreItem) {
        val adjustableFreeOffers = it.adjustableFreeOffers()

        // More than one branch can render for one variant; "weekly" matches both the WEEK and
        // discount cases, and "weekly_localized_v1" matches both localized plans. Each call
        // replaces the content, so the later offer in the list wins.
        adjustableFreeOffers.forEach { info ->
            when (info.offer.basePlanId) {
                // Trial branches take `withTrial` from the view model's trial flag, so the terms
                // switch to the no-trial text once the trial is used.
                WEEK.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly") {
                        updateOfferUi(
                            priceWeek = info.startWeekPrice(),
                            withTrial = !viewModel.freeTrialUsed
                        )
                    }
                }

                WEEK7.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_7") {
                        updateOfferUi(
                            priceWeek = info.startWeekPrice(),
                            withTrial = !viewModel.freeTrialUsed
                        )
                    }
                }

                WEEK16.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_16") {
                        updateOfferUi(
                            priceWeek = info.startWeekPrice(),
                            withTrial = !viewModel.freeTrialUsed
                        )
                    }
                }

                // The no-trial variants always pass `withTrial = false`, matching purchases
                // launched with `withoutFreeTrial = true`.
                WEEK_BASE.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_no_trial") {
                        updateOfferUi(priceWeek = info.startWeekPrice(), withTrial = false)
                    }
                }

                WEEK_BASE7.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_7_no_trial") {
                        updateOfferUi(priceWeek = info.startWeekPrice(), withTrial = false)
                    }
                }

                WEEK_BASE16.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_16_no_trial") {
                        updateOfferUi(priceWeek = info.startWeekPrice(), withTrial = false)
                    }
                }

                // The localized base plan is always shown without trial, while the localized trial
                // plan below uses the trial flag.
                WEEK_LOCALIZED_BASE.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_localized_v1") {
                        updateOfferUi(priceWeek = info.startWeekPrice(), withTrial = false)
                    }
                }

                WEEK_LOCALIZED.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_localized_v1") {
                        updateOfferUi(
                            priceWeek = info.startWeekPrice(),
                            withTrial = !viewModel.freeTrialUsed
                        )
                    }
                }

                WEEK_DISCOUNT.basePlanId, WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    // The plain weekly base offer is the reference price, taken from the same
                    // list; it is null if that plan is absent.
                    val weekOfferWithoutTrial =
                        adjustableFreeOffers.find { it.offer.basePlanId == WEEK_BASE.basePlanId }

                    val abPaywallVersion = viewModel.abPaywallVersion

                    // Applies to the plain "weekly" variant too, not only the two discount
                    // variants.
                    if (setOf(
                            "weekly",
                            "weekly_discount",
                            "weekly_discount_v2"
                        ).contains(abPaywallVersion)
                    ) {
                        // The view model works out the price from the discount offer and the
                        // reference offer.
                        updateOfferUi(
                            priceWeek = viewModel.getStartWeekPrice(info, weekOfferWithoutTrial),
                            withTrial = !viewModel.freeTrialUsed,
                            oldPriceWeek = if (viewModel.isWheelDiscountEnable) {
                                // The struck-through old price appears only while the wheel
                                // discount is on and the reference offer exists.
                                weekOfferWithoutTrial?.startWeekPrice()
                            } else {
                                null
                            }
                        )
                    }
                }

                MONTH.basePlanId -> {
                    if (viewModel.abPaywallVersion == "monthly") {
                        // The price goes in as `priceMonth`, so the terms below use the month
                        // wording.
                        updateOfferUi(priceMonth = info.startWeekPrice(), withTrial = !viewModel.freeTrialUsed)
                    }
                }
            }
        }
    }

    /**
     * Either `priceWeek` or `priceMonth` is expected. `oldPriceWeek` is drawn struck through
     * inside the full text.
     */
    private fun DialogRemoveAdsBinding.updateOfferUi(
        priceWeek: String? = null,
        priceMonth: String? = null,
        withTrial: Boolean,
        oldPriceWeek: String? = null
    ) {
        val prices = formatOfferPrice(
            root.context,
            priceWeek,
            priceMonth,
            withTrial,
            oldPriceWeek,
        )
        // A null formatted price becomes an empty string, so the price view shows blank text.
        val fullText = prices?.toString().orEmpty()

        // Replaces the composable each call, so only the last `updateOfferUi` call is visible.
        subscriptionPrice.setContent {
            StrikeTextView(
                text = fullText,
                strikeText = oldPriceWeek.orEmpty(),
                textSize = getDp(20),
                color = Color(requireContext().getAttrColor(R.attr.colorTextPrimary)),
                fontResId = requireContext().getAttrFont(com.valdarix.fling.core.ui.R.attr.font_400),
                thickness = 2f,
            )
        }

        // The weekly price wins when both are given. If both are null, the terms text is left as
        // it was.
        val offerSpecificTyppe = priceWeek ?: priceMonth

        offerSpecificTyppe?.let {
            formatTermsOfUse(
                textView = subTerms,
                price = it,
                period = getString(if (priceWeek != null) R.string.week_for_terms else R.string.month_for_terms),
                text = if (withTrial) {
                    R.string.remove_ads_dialog_terms_of_use
                } else {
                    R.string.remove_ads_dialog_terms_of_use_without_trial
                },
            )
        }
    }

    private fun DialogRemoveAdsBinding.updateStateCloseDialog(isContainsTimer: Boolean) {
        // The button's look and the view model's close logic get the same flag, so the timer
        // display and the close check agree.
        closeButton.updateState(isContainsTimer)
        viewModel.updateStateCloseDialog(isContainsTimer)
    }

    // Analytics event
    private fun reportEventPremiumOfferStartClick() = analytics.logEvent(
        AnalyticsEvent.PremiumOfferStartClick(
            premiumOfferSource = arguments?.getString(KEY_OFFER_TYPE, "") ?: "",
            period = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: "",
            price = viewModel.getPriceOfferForAnalytics(),
            isDiscount = viewModel.isWheelDiscountEnable,
            isTimerActive = false,
            isAdBreak = viewModel.isAdBreakActive,
            adBreakType = viewModel.adBreakedType,
            isAdsPlus = viewModel.isAdsPlus,
        )
    )
}
