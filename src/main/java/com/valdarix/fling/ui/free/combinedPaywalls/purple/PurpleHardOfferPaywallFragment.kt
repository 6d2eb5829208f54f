/*
 * Shows a full-screen dialog that sells a subscription. It wires the purchase, offer-card and
 * close buttons to the shared discount view model, then redraws itself from that view model's
 * flows. Each discountUiState value goes through updateDiscountState, which shows either the
 * weekly/yearly card pair or a single struck-through weekly price, then asks the view model to
 * refresh the terms and report the selected offer. The binding exists only from onCreateView to
 * onDestroyView, and the close timer is cancelled there before the binding is cleared. A purchase
 * success posts an event that shows the congratulations dialog and dismisses this one.
 */
package com.valdarix.fling.ui.free.combinedPaywalls.purple

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogPurplePaywallBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscountViewModel
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferType
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountUiState
import com.valdarix.fling.ui.free.combinedPaywalls.entities.PaywallWithDiscountDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeHardOffer
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.isSmallScreen
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.StrikeTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class PurpleHardOfferPaywallFragment : Hilt_PurpleHardOfferPaywallFragment() {
    /**
     * Scoped to this fragment through viewModels(), so offer selection, timer and purchase state
     * live as long as the fragment, not just its view.
     */
    internal val viewModel: CombinedPaywallWithDiscountViewModel by viewModels()
    /**
     * Nullable so onDestroyView can drop the view hierarchy; onCreateView reads it with !! right
     * after assigning it.
     */
    private var binding: DialogPurplePaywallBinding? = null
    /**
     * Falls back to "home" when there are no arguments or no "source" key; only launchPurchase
     * reads it.
     */
    private val source get() = arguments?.getString("source") ?: "home"
    /**
     * False unless newInstance set it; when true the dialog cannot be cancelled and the close
     * button starts in its timer state.
     */
    private val enableTimer get() = arguments?.getBoolean("enableTimer") ?: false

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    override fun getTheme() = R.style.FullScreenDialogTheme

    companion object {
        const val KEY_OFFER_TYPE = "offerType"

        /**
         * Stores all three values under the keys that the source and enableTimer getters read
         * back.
         */
        fun newInstance(
            source: String,
            offerType: String,
            enableTimer: Boolean = false
        ) = PurpleHardOfferPaywallFragment().apply {
            arguments =
                bundleOf(
                    "source" to source,
                    KEY_OFFER_TYPE to offerType,
                    "enableTimer" to enableTimer
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before onCreateView subscribes, so the view model
        // already holds index 1 and the "default_wolf" design when the state is first collected.
        viewModel.updateSelectedIndex(1)
        viewModel.updateOfferDesign("default_wolf")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPurplePaywallBinding.inflate(inflater, container, false)
        // Sets up the new binding (listeners, collectors, insets) inside also, then returns its
        // root as the fragment view.
        return binding!!.also { binding ->
            initUi(binding)
            subscribeUi(binding)
            binding.root.applySystemBarsPaddings()

            if (enableTimer) {
                // With the timer on, back presses and outside taps no longer dismiss the dialog,
                // leaving onCloseClicked as the only way out.
                dialog?.setCancelable(false)
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reported each time a view is created, so a recreated view reports again.
        viewModel.reportPremiumOfferViewed()
    }

    private fun initUi(binding: DialogPurplePaywallBinding) {
        val context = requireContext()
        if (context.isSmallScreen()) {
            updatePaddingForSmallScreen(binding)
        }
        binding.btnClose.setOnClickListener { onCloseClicked() }
        if (Clone.appType == AppType.RICH_NOVEL) {
            binding.sellSubscriptionPage.purplePaywallImageGradient.visibility = View.GONE
        }

        binding.sellBookPage.root.visibility = View.GONE

        binding.sellSubscriptionPage.root.visibility = View.VISIBLE
        // Without LinkMovementMethod, links in the terms text would show but not respond to taps.
        binding.sellSubscriptionPage.subTerms.movementMethod = LinkMovementMethod.getInstance()
        if (Clone.appType == AppType.NOIRLIT) {
            binding.sellSubscriptionPage.subTerms.setLinkTextColor(
                resources.getColor(com.valdarix.fling.R.color.primaryAccent)
            )
        }

        binding.sellSubscriptionPage.btnGoAdFree.setOnClickListener {
            // The offer type is fixed and matches the design set in onCreate; the weekly/yearly
            // choice is not passed here, since card taps only go to changeSelectedHardOffer.
            val offerType = "default_wolf"
            viewModel.launchPurchase(
                requireActivity(),
                source,
                offerType,
            )
        }
        // Taps only notify the view model; checkboxes and strokes change only when a new Success
        // state reaches updateSelectedHardOffer.
        binding.sellSubscriptionPage.layoutItemSubsHardOffer.weeklySub.setOnClickListener {
            viewModel.changeSelectedHardOffer(TypeHardOffer.OFFER_WEEKLY)
        }
        binding.sellSubscriptionPage.layoutItemSubsHardOffer.yearlySub.setOnClickListener {
            viewModel.changeSelectedHardOffer(TypeHardOffer.OFFER_YEARLY)
        }
        // Sets the close button and the view model timer once, from the enableTimer argument.
        updateStateCloseDialog(binding, enableTimer)
    }

    private fun updatePaddingForSmallScreen(binding: DialogPurplePaywallBinding) {
        binding.sellSubscriptionPage.apply {
            subscriptionPerks.showDividers = LinearLayout.SHOW_DIVIDER_END
            val params =
                purplePaywallTopSpace.layoutParams as ConstraintLayout.LayoutParams
            // Layout params are in pixels, so this is 50 px, not scaled by screen density.
            params.topMargin = 50
            purplePaywallTopSpace.layoutParams = params
        }
    }

    private fun subscribeUi(binding: DialogPurplePaywallBinding) {
        // Each flow gets its own coroutine because collect suspends; repeatOnLifecycle stops
        // collecting below RESUMED and restarts on resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.discountUiState.collect { state ->
                    binding.updateDiscountState(state)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.subTerms.collect { terms ->
                    binding.sellSubscriptionPage.subTerms.text = terms
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Every emission opens the congratulations dialog and dismisses this paywall.
                viewModel.purchaseSuccessEvent.collect {
                    openCongratsDialog(isBuyBook = false)
                }
            }
        }

        // LiveData tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.formattedCloseDialogOfferTime.observe(viewLifecycleOwner) { time ->
            binding.btnClose.updateTime(time)
        }
    }

    private fun DialogPurplePaywallBinding.updateDiscountState(discountUiState: DiscountUiState) {
        // Error shows a snackbar but leaves the loading layout as it was; Initial changes nothing.
        when (discountUiState) {
            is DiscountUiState.Loading -> updateLoading(true)
            is DiscountUiState.Success -> {
                // Content is filled in before the loading overlay is hidden, so the user does not
                // see the old content.
                updateSuccessContent(discountUiState.data)
                updateLoading(false)
            }
            is DiscountUiState.Error -> {
                // A throwable without a message gives an empty snackbar text.
                FlingSnackbar(root).showError(
                    discountUiState.throwable.message.orEmpty(),
                )
            }
            is DiscountUiState.Initial -> {
                // no-op
            }
        }
    }

    private fun DialogPurplePaywallBinding.updateLoading(isLoading: Boolean) {
        loadingLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Any other typeDiscount leaves both flags false, which hides both the card pair and the price
     * text. For HARD_OFFER_V_2, the cards are shown and the price text is hidden.
     */
    private fun DialogPurplePaywallBinding.updateSuccessContent(successData: PaywallWithDiscountDataUi) {
        val typeDiscount = successData.typeDiscount
        val isHardOffer = typeDiscount == TypeDiscount.DISCOUNT_HARD_OFFER || typeDiscount == TypeDiscount.HARD_OFFER_V_2
        val isDefaultContent = typeDiscount == TypeDiscount.DISCOUNT_DEFAULT

        if (isHardOffer) {
            updateContentHardOffer(successData.offers, successData.selectedIndex)
        }
        if (isDefaultContent) {
            updateContentDefaultGroup(successData.offers)
        }
        updateVisibilitySuccessContent(
            isHardOffer = isHardOffer,
            isDefaultContent = isDefaultContent,
        )
        // Called after every Success state, so the subTerms collector gets terms that match the
        // offers just drawn.
        viewModel.updateSubTerms()
        viewModel.checkAndReportSelectOffer(successData.selectedIndex)
    }

    private fun DialogPurplePaywallBinding.updateVisibilitySuccessContent(
        isHardOffer: Boolean = false,
        isDefaultContent: Boolean = false,
    ) {
        sellSubscriptionPage.layoutItemSubsHardOffer.root.visibility = if (isHardOffer) View.VISIBLE else View.GONE
        sellSubscriptionPage.subscriptionPrice.visibility = if (isDefaultContent) View.VISIBLE else View.GONE
    }

    private fun DialogPurplePaywallBinding.updateContentHardOffer(
        offers: List<DiscountOfferDataUi>,
        selectedIndex: Int,
    ) {
        // find returns the first matching offer or null; a missing offer sets its texts to null.
        val weeklyOffer = offers.find { it.offerType == DiscountOfferType.WEEKLY_SUBS }
        val yearlyOffer = offers.find { it.offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS }
        // getOrNull turns an out-of-range index into "not weekly", which selects yearly. With
        // offers [weekly, yearly] and selectedIndex 1, yearly is selected.
        val isSelectedWeeklyOffer = offers.getOrNull(selectedIndex)?.offerType == DiscountOfferType.WEEKLY_SUBS
        val isWeeklyOldPrice = weeklyOffer?.oldPrice != null

        // A missing weekly offer counts as trial not used, so the button shows the 3-day trial
        // text.
        val btnGoAdFreeTextTryId = if (weeklyOffer?.trialUsed == true) {
            R.string.purple_paywall_indulge_now
        } else {
            R.string.purple_paywall_buy_try_3_days
        }
        sellSubscriptionPage.btnGoAdFree.text = getString(btnGoAdFreeTextTryId)

        sellSubscriptionPage.layoutItemSubsHardOffer.also {
            it.textWeekly.text = weeklyOffer?.titlePurchase
            it.weeklyPrice.text = weeklyOffer?.priceWithPeriodUi
            it.weeklyOldPrice.text = weeklyOffer?.oldPrice

            it.textYearly.text = yearlyOffer?.titlePurchase
            it.yearlyPrice.text = yearlyOffer?.priceWithPeriodUi
            it.yearlyOldPrice.text = yearlyOffer?.oldPrice
            it.priceForFullYear.text = yearlyOffer?.info
            // percentSale is passed to the format even when the yearly offer is null.
            it.saveText.text = getString(R.string.text_save, yearlyOffer?.percentSale)

            // Each old price and its red strike line are shown or hidden together, based only on
            // whether oldPrice is non-null.
            it.weeklyOldPrice.isVisible = isWeeklyOldPrice
            it.redLineWeeklyOldPrice.isVisible = isWeeklyOldPrice
            it.yearlyOldPrice.isVisible = yearlyOffer?.oldPrice != null
            it.redLineYearlyOldPrice.isVisible = yearlyOffer?.oldPrice != null
        }

        updateSelectedHardOffer(isSelectedWeeklyOffer)
    }

    private fun DialogPurplePaywallBinding.updateSelectedHardOffer(isSelectedWeeklyOffer: Boolean) {
        // Exactly one card gets a 2 dp stroke and a checked box, and the other gets 0 and
        // unchecked, so both always change together.
        val weeklyStrokeWidth = if (isSelectedWeeklyOffer) 2.dpToPxInt() else 0
        val yearlyStrokeWidth = if (!isSelectedWeeklyOffer) 2.dpToPxInt() else 0
        sellSubscriptionPage.layoutItemSubsHardOffer.also {
            it.checkboxWeekly.isChecked = isSelectedWeeklyOffer
            it.checkboxYearly.isChecked = !isSelectedWeeklyOffer
            it.weeklySub.strokeWidth = weeklyStrokeWidth
            it.yearlySub.strokeWidth = yearlyStrokeWidth
        }
    }

    /**
     * subscriptionPrice hosts Compose content, so the struck-through price is drawn by
     * StrikeTextView and not by a plain TextView.
     */
    private fun DialogPurplePaywallBinding.updateContentDefaultGroup(offers: List<DiscountOfferDataUi>) {
        val weeklyOffer = offers.find { it.offerType == DiscountOfferType.WEEKLY_SUBS }

        val textId = if (weeklyOffer?.trialUsed == true) {
            R.string.text_weekly_price_discount_offer_without_trial
        } else {
            R.string.text_weekly_price_discount_offer
        }

        // The format receives the old price first, then the current price with its period; either
        // can be null.
        val text = getString(
            textId,
            weeklyOffer?.oldPrice,
            weeklyOffer?.priceWithPeriodUi,
        )
        // StrikeTextView gets an empty string rather than null when there is no old price.
        val oldPrice = weeklyOffer?.oldPrice.orEmpty()
        sellSubscriptionPage.subscriptionPrice.setContent {
            StrikeTextView(
                text,
                oldPrice,
                color = Color(requireContext().getAttrColor(R.attr.colorTextPrimary))
            )
        }
    }

    private fun openCongratsDialog(isBuyBook: Boolean, bookName: String = "") {
        // The dialog is shown by whichever EventBus subscriber runs the command with its
        // FragmentManager, not by this fragment, which is dismissed right after.
        EventBus.getDefault().post(
            FragmentCommandEvent { fm ->
                PremiumReceivedDialog.newInstance(isBuyBook = isBuyBook, bookName = bookName)
                    .showSingle(fm, "No Ads")
            },
        )
        // Allows state loss so dismissing after onSaveInstanceState does not throw.
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked() {
        // While the close timer is running, the tap is ignored: nothing is reported and the dialog
        // stays open.
        if (viewModel.checkCloseTimerLaunching()) return
        viewModel.reportPremiumOfferCloseClicked()
        dismissAllowingStateLoss()
    }

    private fun updateStateCloseDialog(binding: DialogPurplePaywallBinding, isContainsTimer: Boolean) {
        binding.btnClose.updateState(isContainsTimer)
        viewModel.updateStateCloseDialog(isContainsTimer)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Posts an empty fragment result only when the arguments contain "dismissEventKey", so a
        // listener can react to any dismissal.
        arguments?.getString("dismissEventKey")?.let { errorEventKey ->
            setFragmentResult(errorEventKey, bundleOf())
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Stops the close timer together with the view, so the timer does not keep running with no
        // button to update.
        viewModel.cancelCloseTimer()
        binding = null
        super.onDestroyView()
    }
}
