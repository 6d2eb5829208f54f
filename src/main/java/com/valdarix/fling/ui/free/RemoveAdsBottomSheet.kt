/*
 * Shows a bottom sheet that offers to remove ads. It picks the subscription plan, the price label
 * and the trial mode from the view model's paywall version, and starts the purchase when the buy
 * button is tapped. newInstance packs the launch settings into the arguments bundle, and onCreate
 * reads them once into three fields. The click handler, the price display and both analytics
 * reports all read those fields. Each emission of the premium product rebinds the buy button and
 * redraws the price and terms through updateOffers and updateOfferUi. The sheet closes itself when
 * the user becomes premium, or when a discount starts from the activity under the
 * WeeklyDiscountSellbooks group.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.getPeriodType
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogRemoveAdsBottomBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.manager.SubscriptionStoreItem
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.StrikeTextView
import com.valdarix.fling.widget.getDp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class RemoveAdsBottomSheet : Hilt_RemoveAdsBottomSheet() {
    /**
     * viewModels() creates the view model lazily on first access and scopes it to this fragment,
     * so its state lives as long as the sheet and is not shared with the activity.
     */
    private val viewModel: PaywallFreeViewModel by viewModels()

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var localStorage: AppLocalStorage

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig
    /**
     * The binding exists only from onCreateView until onDestroyView, which sets it back to null,
     * so every !! read of it is valid only while the view exists.
     */
    private var binding: DialogRemoveAdsBottomBinding? = null
    /**
     * This is the default title, kept when the arguments carry no usable title id.
     */
    private var dialogTitleResId: Int = R.string.remove_ads_dialog_title_ruining
    /**
     * This is the discount state the caller saw. It selects the plan and price in the
     * weekly_discount_sellbooks branch, the struck-out price, and the isDiscount analytics flag
     * under WeeklyDiscountSellbooks.
     */
    private var wasDiscountEnabled: Boolean = false
    /**
     * Passed as the purchase source and as premiumOfferSource in both analytics events. It stays
     * empty when the caller supplies nothing.
     */
    private var offerType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with unregister in onDestroy, so events still arrive while the
        // view is destroyed. onEvent only dismisses the sheet and never touches binding, so it
        // stays valid in that window.
        EventBus.getDefault().register(this)

        // Each read uses the field's current value as its default, so a missing key keeps the
        // initializer. getInt also returns the default when the stored entry is null.
        arguments?.let {
            dialogTitleResId = it.getInt(KEY_TITLE_RES_ID, dialogTitleResId)
            wasDiscountEnabled = it.getBoolean(KEY_DISCOUNT_SUB, wasDiscountEnabled)
            offerType = it.getString(KEY_TYPE, offerType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRemoveAdsBottomBinding.inflate(inflater, container, false)

        binding!!.title.text = getString(dialogTitleResId)
        // Closing logs PremiumOfferClosed first, while the view model is still reachable.
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // state.
        binding!!.closeBtn.setOnClickListener {
            reportEventPremiumOfferClosed()
            dismissAllowingStateLoss()
        }

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again on the next onCreateView.
        subscribeUi(binding!!)
        return binding!!.root
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the dismissal needs. The sheet
     * reacts only when the event came from the activity and the remote group is
     * WeeklyDiscountSellbooks; in any other group it stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        if (event.fromActivity) {
            when (remoteConfig.abTests.freeSubGroup.value) {
                FreeSubGroup.WeeklyDiscountSellbooks -> {
                    dismissAllowingStateLoss()
                }

                else -> {}
            }

        }
    }

    private fun subscribeUi(binding: DialogRemoveAdsBottomBinding) {
        // Every emission sets the click listener again, so the listener always captures the latest
        // productItem. LiveData also hands its last value to a new observer, so a recreated view
        // shows prices at once.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { productItem ->
            binding.buyPremiumButton.setOnClickListener {
                reportEventPremiumOfferStartClick()
                // The version string picks the plan id, the price label and the trial flag. For a
                // version with no branch, a tap still logs the start-click event but launches
                // nothing.
                when (viewModel.abPaywallVersion) {
                    "weekly" -> {
                        // The price here is a fixed label and is not read from productItem. The
                        // sixth, positional argument passes the view model's freeTrialUsed flag.
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            viewModel.weeklyBasePlanId,
                            source = offerType,
                            period = "weekly",
                            price = "$9.99",
                            viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_discount" -> {
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            viewModel.planIdForWheelDiscount,
                            source = offerType,
                            period = "weekly",
                            price = viewModel.priceWheelDiscount,
                            viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_discount_v2" -> {
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            viewModel.planIdForWheelDiscount,
                            source = offerType,
                            period = "weekly",
                            price = viewModel.priceWheelDiscount,
                            viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_discount_sellbooks" -> {
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            viewModel.getPlanIdForWheelDiscountMix(wasDiscountEnabled),
                            source = offerType,
                            period = "weekly",
                            price = viewModel.getPriceQuarterlyWheelDiscount(
                                yearly = false,
                                wasDiscountEnabled = wasDiscountEnabled
                            ),
                            viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_7" -> {
                        // freeTrialUsed picks between plans. For example, when it is true the tap
                        // buys WEEK_BASE7; when it is false the tap buys WEEK7.
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            if (viewModel.freeTrialUsed) SubscriptionFree.WEEK_BASE7.basePlanId else SubscriptionFree.WEEK7.basePlanId,
                            source = offerType, period = "weekly", price = "$6.99",
                            viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_7_no_trial" -> {
                        // The no-trial versions always use the base plan and pass true for the
                        // trial flag, whatever the stored flag says.
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            SubscriptionFree.WEEK_BASE7.basePlanId,
                            source = offerType, period = "weekly", price = "$6.99",
                            true,
                        )
                    }

                    "weekly_16" -> {
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            if (viewModel.freeTrialUsed) SubscriptionFree.WEEK_BASE16.basePlanId else SubscriptionFree.WEEK16.basePlanId,
                            source = offerType, period = "weekly", price = "$15.99",
                            viewModel.freeTrialUsed,
                        )
                    }

                    "weekly_16_no_trial" -> {
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            SubscriptionFree.WEEK_BASE16.basePlanId,
                            source = offerType, period = "weekly", price = "$15.99",
                            true,
                        )
                    }

                    "weekly_no_trial" -> {
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            SubscriptionFree.WEEK_BASE.basePlanId,
                            source = offerType, period = "weekly", price = "$9.99",
                            true,
                        )
                    }

                    "weekly_localized_v1" -> {
                        // The label comes from the store offer. When freeTrialUsed is true the
                        // free offers are searched for WEEK_LOCALIZED_BASE; otherwise the fling
                        // offers are searched for WEEK_LOCALIZED. For example, currency label "X"
                        // and amount "4.99" give "X4.99". An empty string is used when no offer
                        // matches.
                        val priceLabel = if (viewModel.freeTrialUsed) {
                            productItem.adjustableFreeOffers().find {
                                it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId
                            }
                        } else {
                            productItem.adjustableFlingOffers().find {
                                it.offer.basePlanId == SubscriptionFree.WEEK_LOCALIZED.basePlanId
                            }
                        }?.let {
                            "${it.currencyLabel}${it.amountFromPrice}"

                        } ?: ""

                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            if (viewModel.freeTrialUsed) SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId else SubscriptionFree.WEEK_LOCALIZED.basePlanId,
                            source = offerType,
                            period = "weekly",
                            price = priceLabel,
                            viewModel.freeTrialUsed,
                        )
                    }

                    "monthly" -> {
                        // This is the only branch that reports a monthly period. It chooses
                        // between MONTH_BASE and MONTH by the trial flag, as the weekly branches
                        // do.
                        viewModel.launchPremiumPurchase(
                            requireActivity(),
                            if (viewModel.freeTrialUsed) SubscriptionFree.MONTH_BASE.basePlanId else SubscriptionFree.MONTH.basePlanId,
                            source = offerType, period = "monthly", price = "$9.99",
                            viewModel.freeTrialUsed,
                        )
                    }
                }
            }

            // The prices are redrawn on each emission, after the listener has been set.
            updateOffers(productItem, binding)
        }

        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                // The PremiumReceivedDialog is shown through a posted FragmentCommandEvent, whose
                // lambda receives the showSingle target from the event's handler. This lets the
                // sheet dismiss itself straight away.
                EventBus.getDefault().post(FragmentCommandEvent {
                    PremiumReceivedDialog.newInstance().showSingle(it, "No Ads")
                })

                dismissAllowingStateLoss()
            }
        }
    }

    private fun updateOffers(
        offer: SubscriptionStoreItem,
        binding: DialogRemoveAdsBottomBinding
    ) {
        // Only the free offers are scanned. Each call to updateOfferUi replaces the displayed
        // price and terms, so when several offers match the current version, the one latest in
        // list order decides what is shown.
        val offers = offer.adjustableFreeOffers()
        offers.forEach { info ->
            when (info.offer.basePlanId) {
                SubscriptionFree.WEEK.basePlanId -> {
                    // The "weekly" version also matches the WEEK_DISCOUNT branch below, so the
                    // offer order decides which of the two renders last.
                    if (viewModel.abPaywallVersion == "weekly") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            !viewModel.freeTrialUsed,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK7.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_7") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            !viewModel.freeTrialUsed,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK16.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_16") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            !viewModel.freeTrialUsed,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK_BASE.basePlanId -> {
                    // The no-trial versions always pass withTrial false, so the terms use the
                    // wording without a trial.
                    if (viewModel.abPaywallVersion == "weekly_no_trial") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            false,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK_BASE7.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_7_no_trial") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            false,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK_BASE16.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_16_no_trial") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            false,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK_LOCALIZED_BASE.basePlanId -> {
                    // WEEK_LOCALIZED_BASE and WEEK_LOCALIZED both belong to weekly_localized_v1.
                    // This branch forces withTrial to false, while the next one uses the trial
                    // flag, so offer order decides which terms text remains.
                    if (viewModel.abPaywallVersion == "weekly_localized_v1") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            false,
                            null
                        )
                    }
                }

                SubscriptionFree.WEEK_LOCALIZED.basePlanId -> {
                    if (viewModel.abPaywallVersion == "weekly_localized_v1") {
                        updateOfferUi(
                            binding,
                            info.formattingPriceWithCurrencyLabel,
                            null,
                            !viewModel.freeTrialUsed,
                            null
                        )
                    }
                }

                // Both discount plan ids render the same way. The regular weekly offer is looked
                // up so that its price can be struck out.
                SubscriptionFree.WEEK_DISCOUNT.basePlanId,
                SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL.basePlanId -> {
                    // The regular weekly price is shown struck out next to the discounted one
                    val weekly = offers.find {
                        it.offer.basePlanId == SubscriptionFree.WEEK_BASE.basePlanId
                    }
                    // Only the weekly and discount paywall versions render from the discount
                    // offer. Any other version ignores it.
                    if (setOf(
                            "weekly",
                            "weekly_discount",
                            "weekly_discount_v2",
                            "weekly_discount_sellbooks",
                        ).contains(viewModel.abPaywallVersion)
                    ) {
                        val weekPrice = viewModel.getStartWeekPrice(info, weekly)
                        val withTrial = !viewModel.freeTrialUsed
                        // A null old price means nothing is struck out. Under
                        // weekly_discount_sellbooks it is shown only when wasDiscountEnabled is
                        // true; otherwise it is shown only when the wheel discount is enabled. It
                        // is also null when the WEEK_BASE offer is missing.
                        val oldPriceWeekDiscount =
                            if (viewModel.abPaywallVersion == "weekly_discount_sellbooks") {
                                if (wasDiscountEnabled) weekly?.formattingPriceWithCurrencyLabel else null
                            } else {
                                if (viewModel.isWheelDiscountEnable) weekly?.formattingPriceWithCurrencyLabel else null
                            }

                        updateOfferUi(
                            binding,
                            weekPrice,
                            null,
                            withTrial,
                            oldPriceWeekDiscount
                        )
                    }

                }

                // The monthly price fills the priceMonth slot, which also switches the terms to
                // the monthly wording.
                SubscriptionFree.MONTH.basePlanId -> {
                    if (viewModel.abPaywallVersion == "monthly") {
                        updateOfferUi(
                            binding,
                            null,
                            info.formattingPriceWithCurrencyLabel,
                            !viewModel.freeTrialUsed,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Callers pass exactly one of priceWeek or priceMonth. The method renders the price, with an
     * optional struck-out old price, and then rewrites the terms text.
     */
    private fun updateOfferUi(
        binding: DialogRemoveAdsBottomBinding,
        priceWeek: String?,
        priceMonth: String?,
        withTrial: Boolean,
        oldPriceWeek: String?,
    ) {
        // The formatted result is nullable. orEmpty turns a null into an empty string, so the
        // composable always gets text.
        val formattedPrice = formatOfferPrice(
            binding.root.context,
            priceWeek,
            priceMonth,
            withTrial = withTrial,
            oldPriceWeek
        )?.toString().orEmpty()

        // subscriptionPrice hosts Compose content, and each call replaces the previous
        // composition. The theme colour and font are read through requireContext, so this must run
        // while the fragment is attached.
        binding.subscriptionPrice.setContent {
            StrikeTextView(
                text = formattedPrice,
                strikeText = oldPriceWeek.orEmpty(),
                textSize = getDp(20),
                color = Color(getAttrColor(requireContext(), R.attr.colorTextPrimary)),
                fontResId = getAttrFont(requireContext(), com.valdarix.fling.core.ui.R.attr.font_400),
                thickness = 2f
            )
        }

        // The weekly price wins over the monthly one. For example, priceWeek "X" with priceMonth
        // null uses "X" and week_for_terms.
        val price = priceWeek ?: priceMonth

        // When both prices are null, the terms text keeps whatever it showed before.
        if (price != null) {
            val forTerms = getString(
                if (priceWeek != null) R.string.week_for_terms else R.string.month_for_terms
            )

            // withTrial chooses between the terms string with a trial and the one without.
            binding.subTerms.formatTermsOfUse(
                price,
                period = forTerms,
                text = if (withTrial)
                    R.string.remove_ads_dialog_terms_of_use
                else
                    R.string.remove_ads_dialog_terms_of_use_without_trial
            )
        }
    }

    /**
     * period falls back to "" when the remote group is null. isTrial reads
     * localStorage.freeTrialUsed rather than the view model's flag. isDiscount follows the same
     * group-based rule as the struck-out price.
     */
    private fun reportEventPremiumOfferClosed() {
        analytics.logEvent(
            AnalyticsEvent.PremiumOfferClosed(
                premiumOfferSource = offerType,
                period = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: "",
                price = viewModel.getPriceOfferForAnalytics(
                    yearly = false,
                    wasDiscountEnabled = wasDiscountEnabled,
                ),
                isDiscount = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks) {
                    wasDiscountEnabled
                } else {
                    viewModel.isWheelDiscountEnable
                },
                isSilent = false,
                isTrial = !localStorage.freeTrialUsed
            )
        )
    }

    /**
     * This report carries the same offer fields as the closed event, plus the ad-break state from
     * the view model.
     */
    private fun reportEventPremiumOfferStartClick() {
        analytics.logEvent(
            AnalyticsEvent.PremiumOfferStartClick(
                premiumOfferSource = offerType,
                period = remoteConfig.abTests.freeSubGroup.value?.getPeriodType() ?: "",
                price = viewModel.getPriceOfferForAnalytics(
                    yearly = false,
                    wasDiscountEnabled = wasDiscountEnabled,
                ),
                isSilent = false,
                isDiscount = if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks) {
                    wasDiscountEnabled
                } else {
                    viewModel.isWheelDiscountEnable
                },
                isAdBreak = viewModel.isAdBreakActive,
                adBreakType = viewModel.adBreakedType,
                isAdsPlus = viewModel.isAdsPlus
            )
        )
    }

    companion object {
        /**
         * These keys must stay the same in newInstance and in onCreate, or the arguments fall back
         * to the field defaults.
         */
        const val KEY_TITLE_RES_ID = "TitleResIdKey"
        const val KEY_DISCOUNT_SUB = "wasDiscountEnabledKey"
        const val KEY_TYPE = "typeKey"
        /**
         * A null titleResId is stored as a null entry, and onCreate then keeps the default title.
         */
        fun newInstance(
            wasDiscountEnabled: Boolean,
            type: String,
            @StringRes titleResId: Int? = null,
        ) = RemoveAdsBottomSheet().apply {
            arguments = bundleOf(
                KEY_TITLE_RES_ID to titleResId,
                KEY_DISCOUNT_SUB to wasDiscountEnabled,
                KEY_TYPE to type,
            )
        }
    }

    override fun onDestroyView() {
        // Clearing the binding here drops the reference to the destroyed view hierarchy. A later
        // onCreateView inflates a new one.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate, so the default EventBus keeps no reference
        // to a destroyed sheet.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
