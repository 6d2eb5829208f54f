/*
 * Shows a full-screen discount paywall dialog that the user cannot cancel, with three layouts: a
 * choice between a book and a subscription, a weekly-versus-yearly hard offer with a trial toggle,
 * and a default weekly price offer. Card taps only pass selections to the view model. The screen
 * is redrawn from the view model's discount state, which picks the visible content group and the
 * card highlighting. Other flows supply the countdown text, the subscription terms and purchase
 * results. A finished purchase posts an EventBus command that shows a congratulations dialog, then
 * this dialog closes itself.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.R
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogCombinedPaywallDiscountBinding
import com.valdarix.fling.event.BookBoughtEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountOfferType
import com.valdarix.fling.ui.free.combinedPaywalls.entities.DiscountUiState
import com.valdarix.fling.ui.free.combinedPaywalls.entities.PaywallWithDiscountDataUi
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeHardOffer
import com.valdarix.fling.ui.free.combinedPaywalls.entities.TypeOfferBuyBook
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.isSmallScreen
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.zeroBottomMargin
import com.valdarix.fling.widget.StrikeTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class CombinedPaywallWithDiscount : Hilt_CombinedPaywallWithDiscount() {

    /**
     * Non-null only between onCreateView and onDestroyView; onDestroyView clears it so the
     * destroyed view hierarchy is not held.
     */
    private var binding: DialogCombinedPaywallDiscountBinding? = null

    private val viewModel by viewModels<CombinedPaywallWithDiscountViewModel>()

    @Inject
    lateinit var analytics: FlingAnalitycs

    /**
     * Passed to launchPurchase as the offer type; it keeps "unknown" when no arguments or no
     * KEY_OFFER_TYPE entry exist.
     */
    private var argsOfferType = "unknown"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration pairs with unregister in onDestroy, so onEvent gets BookBoughtEvent only
        // while the fragment exists.
        EventBus.getDefault().register(this)
        arguments?.let {
            argsOfferType = it.getString(KEY_OFFER_TYPE, argsOfferType)
        }
        // Runs in onCreate, not onCreateView, so the timer check and the view report happen once
        // per fragment creation rather than once per view inflation.
        viewModel.checkAndStartTimer()
        viewModel.reportPremiumOfferViewed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCombinedPaywallDiscountBinding.inflate(inflater, container, false)
        // The back press and outside touches do not close the dialog; it closes only through the
        // close button or after a purchase.
        dialog?.setCancelable(false)
        binding!!.root.applySystemBarsPaddings()
        // Listeners and the title are set before the flows are collected, so the first state
        // redraw finds the views already wired.
        initUi(binding!!)
        subscribeUi(binding!!)
        return binding!!.root
    }

    private fun initUi(b: DialogCombinedPaywallDiscountBinding) {
        // On small screens the bottom margins of the title and subtitle are removed to save
        // vertical space.
        if (requireContext().isSmallScreen()) {
            b.titleDefaultGroup.zeroBottomMargin()
            b.subtitleDefaultGroup.zeroBottomMargin()
        }
        setupUiBase(b)
        setupUiBuyBook(b)
        setupUiHardOffer(b)
    }

    private fun setupUiBase(b: DialogCombinedPaywallDiscountBinding) {
        updateTitle(b)
        // The NOIRLIT app type gets its own accent background and light text on the claim button;
        // other app types keep the layout colors.
        if (Clone.appType == AppType.NOIRLIT) {
            b.btnClaimPrize.backgroundTintList = ColorStateList.valueOf(
                requireContext().getColor(R.color.primaryAccent)
            )
            b.btnClaimPrize.setTextColor(requireContext().getColor(R.color.primaryLight))
        }
        b.btnClaimPrize.setOnClickListener {
            // The literal "discount" is passed to launchPurchase next to the offer type from the
            // arguments.
            viewModel.launchPurchase(requireActivity(), argsOfferType, "discount")
        }
        b.dialogCloseButton.setOnClickListener {
            viewModel.reportPremiumOfferCloseClicked()
            dismissAllowingStateLoss()
        }
    }

    private fun setupUiHardOffer(b: DialogCombinedPaywallDiscountBinding) {
        // These taps only change the selection in the view model; the cards are restyled later,
        // when the new state reaches updateContentHardOffer.
        b.layoutItemSubsHardOffer.apply {
            weeklySub.setOnClickListener {
                viewModel.changeSelectedHardOffer(TypeHardOffer.OFFER_WEEKLY)
            }
            yearlySub.setOnClickListener {
                viewModel.changeSelectedHardOffer(TypeHardOffer.OFFER_YEARLY)
            }
            trialCard.setOnClickListener {
                viewModel.changeTrialEnabledHardOffer()
            }
        }
    }

    private fun setupUiBuyBook(b: DialogCombinedPaywallDiscountBinding) {
        // Both cards only report a selection; their highlighting comes back through the state flow
        // and updateSelectedOfferBuyBook.
        b.layoutItemSubs.apply {
            iconOption.setImageResource(R.drawable.ic_books_filled)
            root.setOnClickListener {
                viewModel.changeSelectedOfferBuyBook(TypeOfferBuyBook.OFFER_BUY_SUBS)
            }
        }

        b.layoutItemBuyBook.apply {
            iconOption.setImageResource(R.drawable.baseline_book_24)
            root.setOnClickListener {
                viewModel.changeSelectedOfferBuyBook(TypeOfferBuyBook.OFFER_BUY_BOOK)
            }
        }
    }

    private fun subscribeUi(b: DialogCombinedPaywallDiscountBinding) {

        // Tied to viewLifecycleOwner, so the countdown stops updating the text when the view is
        // destroyed.
        viewModel.formattedTime.observe(viewLifecycleOwner) { time ->
            b.timerLimitedOffer.text = time
        }

        // Each flow is collected only while the fragment is at least RESUMED; collection is
        // cancelled on pause and starts again on resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.discountUiState.collect { state ->
                    updateDiscountState(b, state)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.subTerms.collect {
                    // A new collector object is built for each value; it applies the link color,
                    // the text and the link movement method together.
                    subTermsCollector(b).emit(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is EventPurchase.PurchaseExecuting -> {

                        }
                        is EventPurchase.BookBought -> {
                            // A purchase result shows the congratulations dialog and dismisses
                            // this one; the book flag picks the dialog's variant.
                            openCongratsDialog(isBuyBook = true)
                        }
                        is EventPurchase.SubscriptionBought -> {
                            openCongratsDialog(isBuyBook = false)
                        }
                        is EventPurchase.Error -> {
                            FlingSnackbar(binding!!.root).showError(event.message)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun subTermsCollector(
        b: DialogCombinedPaywallDiscountBinding
    ) = object : FlowCollector<Spanned?> {
        override suspend fun emit(value: Spanned?) {
            // LinkMovementMethod is required for links in the Spanned terms to respond to taps.
            with (b.subTerms) {
                if (Clone.appType == AppType.NOIRLIT) {
                    setLinkTextColor(
                        b.subTerms.resources.getColor(
                            R.color.primaryAccent
                        )
                    )
                }
                text = value
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun updateTitle(b: DialogCombinedPaywallDiscountBinding) {
        // The discount percent from the view model fills the title format, and the same text goes
        // to all three title views so whichever group is visible shows it.
        val result = getString(
            R.string.wheel_dialog_text_prize_discount_title, viewModel.getPercentDiscount()
        )
        if (Clone.appType == AppType.NOIRLIT) {
            b.titleDefaultGroup.setTextColor(requireContext().getColor(R.color.primaryAccent))
        }
        b.titleDefaultGroup.text = result
        b.titleBuyBookGroup.text = result
        b.titleHardOfferGroup.text = result
    }

    private fun updateDiscountState(
        b: DialogCombinedPaywallDiscountBinding,
        state: DiscountUiState
    ) = when (state) {
        is DiscountUiState.Loading -> updateContent(b, isLoading = true)
        is DiscountUiState.Success -> updateContent(
            b,
            successData = state.data
        )
        is DiscountUiState.Error -> updateContent(
            b,
            errorMessage = state.throwable.message ?: ""
        )
        is DiscountUiState.Initial -> Unit
    }

    private fun updateContent(
        b: DialogCombinedPaywallDiscountBinding,
        isLoading: Boolean = false,
        successData: PaywallWithDiscountDataUi? = null,
        errorMessage: String? = null
    ) {
        // Progress shows only for Loading; Success and Error both pass false and hide it.
        b.progressBar.isVisible = isLoading

        successData?.run {
            // At most one flag can be true because typeDiscount is compared with three different
            // values; any other value hides all three content groups.
            val isSellBook = typeDiscount == TypeDiscount.DISCOUNT_SELL_BOOK
            val isHardOffer = typeDiscount == TypeDiscount.DISCOUNT_HARD_OFFER
            val isDefaultSubs = typeDiscount == TypeDiscount.DISCOUNT_DEFAULT

            if (isSellBook) {
                updateContentSellBook(
                    b,
                    offers,
                    selectedIndex
                )
            }
            if (isHardOffer) {
                updateContentHardOffer(
                    b,
                    offers,
                    selectedIndex
                )
            }
            if (isDefaultSubs) {
                updateContentDefaultGroup(
                    b,
                    offers
                )
            }

            updateVisibilitySuccessContent(b, isSellBook, isHardOffer, isDefaultSubs)

            // Each Success state asks for fresh subscription terms and reports the selected offer
            // index, so this happens again on every state update.
            viewModel.updateSubTerms()
            viewModel.checkAndReportSelectOffer(selectedIndex)
        }

        errorMessage?.run {
            FlingSnackbar(b.root).showError(this)
        }
    }

    private fun updateVisibilitySuccessContent(
        b: DialogCombinedPaywallDiscountBinding,
        isBuyBook: Boolean = false,
        isHardOffer: Boolean = false,
        isDefaultContent: Boolean = false
    ) {
        b.apply {
            contentBuyBook.isVisible = isBuyBook
            contentHardOffer.isVisible = isHardOffer
            contentBuySubs.isVisible = isDefaultContent
        }
    }

    /**
     * Fills the book-or-subscription cards. The book card is selected when the SELL_BOOK offer's
     * position equals selectedIndex. For example, with offers [SELL_BOOK, WEEKLY_SUBS] and
     * selectedIndex 0 the book is selected. With no SELL_BOOK offer, indexOf returns -1, so the
     * subscription card is selected.
     */
    private fun updateContentSellBook(
        b: DialogCombinedPaywallDiscountBinding,
        offers: List<DiscountOfferDataUi>,
        selectedIndex: Int
    ) {
        val sellBookData = offers.find { it.offerType == DiscountOfferType.SELL_BOOK }
        val sellSubsData = offers.find { it.offerType == DiscountOfferType.WEEKLY_SUBS }
        val isOfferBuyBook = offers.indexOf(sellBookData) == selectedIndex

        b.apply {
            // The header guideline sits at 25% for the book and hard-offer layouts and at 30% for
            // the default layout.
            guidelineEndHeader.setGuidelinePercent(0.25f)
            layoutItemBuyBook.apply {
                // Only the book title is parsed as HTML; the subscription title is set as plain
                // text.
                titleOption.text = sellBookData?.titlePurchase?.fromHtml()
                textPrice.text = sellBookData?.priceWithPeriodUi
                textDescriptionOffer.text = sellBookData?.info
            }
            layoutItemSubs.apply {
                titleOption.text = sellSubsData?.titlePurchase
                textPrice.text = sellSubsData?.priceWithPeriodUi
                textDescriptionOffer.text = sellSubsData?.info
                // The old price is shown only when it exists; nothing here hides it again when a
                // later state has none.
                sellSubsData?.oldPrice?.let {
                    textOldPrice.text = it
                    textOldPrice.isVisible = true
                }
            }
        }

        updateSelectedOfferBuyBook(b, isOfferBuyBook)
    }

    private fun updateSelectedOfferBuyBook(
        b: DialogCombinedPaywallDiscountBinding,
        isOfferBuyBookSelected: Boolean
    ) {
        // The selected card gets the active tint and a 2dp stroke; the other gets the inactive
        // tint and no stroke, so exactly one card stands out.
        val backgroundInactive =
            ContextCompat.getColor(requireContext(), R.color.bg_color_option_buy_book_inactive)
        val backgroundActive =
            ContextCompat.getColor(requireContext(), R.color.bg_color_option_buy_book_active)

        b.apply {
            layoutItemSubs.cardRoot.backgroundTintList =
                if (isOfferBuyBookSelected) {
                    ColorStateList.valueOf(backgroundInactive)
                } else {
                    ColorStateList.valueOf(backgroundActive)
                }
            layoutItemBuyBook.cardRoot.backgroundTintList =
                if (isOfferBuyBookSelected) {
                    ColorStateList.valueOf(backgroundActive)
                } else {
                    ColorStateList.valueOf(backgroundInactive)
                }
            layoutItemSubs.cardRoot.strokeWidth = if (isOfferBuyBookSelected) {
                0
            } else {
                2.dpToPxInt()
            }
            layoutItemBuyBook.cardRoot.strokeWidth = if (isOfferBuyBookSelected) {
                2.dpToPxInt()
            } else {
                0
            }
        }
    }

    private fun updateContentHardOffer(
        b: DialogCombinedPaywallDiscountBinding,
        offers: List<DiscountOfferDataUi>,
        selectedIndex: Int
    ) {
        val weeklySubsData = offers.find { it.offerType == DiscountOfferType.WEEKLY_SUBS }
        val yearlySubsData =
            offers.find { it.offerType == DiscountOfferType.YEARLY_OR_QUARTERLY_SUBS }
        // An index outside the list gives null here, so the yearly card counts as selected. For
        // example, selectedIndex 5 with two offers selects yearly.
        val isSelectedWeeklyOffer =
            offers.getOrNull(selectedIndex)?.offerType == DiscountOfferType.WEEKLY_SUBS

        val trialUsed = yearlySubsData?.trialUsed
        // The trial toggle can be on only while yearly is selected: choosing weekly forces it off.
        // A null value from a missing yearly offer later becomes false through the == true checks.
        val trialEnabled = if (!isSelectedWeeklyOffer) yearlySubsData?.trialEnabled else false

        b.apply {
            guidelineEndHeader.setGuidelinePercent(0.25f)
            layoutItemSubsHardOffer.apply {
                textWeekly.text = weeklySubsData?.titlePurchase
                weeklyPrice.text = weeklySubsData?.priceWithPeriodUi
                oldPriceForFullWeek.text = weeklySubsData?.oldPrice
                priceForFullWeek.text = weeklySubsData?.info

                textYearly.text = yearlySubsData?.titlePurchase
                yearlyPrice.text = yearlySubsData?.priceWithPeriodUi
                oldPriceForFullYear.text = yearlySubsData?.oldPrice
                priceForFullYear.text = yearlySubsData?.info
                // The yearly offer's sale percent fills the save label format.
                saveText.text = getString(R.string.text_save, yearlySubsData?.percentSale)
            }
        }
        updateTrialUi(b, trialUsed = trialUsed == true, enabled = trialEnabled == true)
        updateSelectedHardOffer(b, isSelectedWeeklyOffer)
    }

    private fun updateSelectedHardOffer(
        b: DialogCombinedPaywallDiscountBinding,
        isSelectedWeeklyOffer: Boolean
    ) {
        // The selected card gets the premium_30 color and a 2dp stroke; the other gets premium_15
        // and no stroke. The checkboxes follow the same either-or choice.
        val colorSelected = resources.getColor(R.color.premium_30)
        val colorUnselected = resources.getColor(R.color.premium_15)

        val strokeWidthSelected = 2.dpToPxInt()
        val strokeWidthUnselected = 0

        val weeklySubsBackground = if (isSelectedWeeklyOffer) colorSelected else colorUnselected
        val weeklySubsStrokeWidth =
            if (isSelectedWeeklyOffer) strokeWidthSelected else strokeWidthUnselected

        val yearlySubsBackground = if (isSelectedWeeklyOffer) colorUnselected else colorSelected
        val yearlySubsStrokeWidth =
            if (!isSelectedWeeklyOffer) strokeWidthSelected else strokeWidthUnselected

        b.layoutItemSubsHardOffer.apply {
            checkboxWeekly.isChecked = isSelectedWeeklyOffer
            checkboxYearly.isChecked = !isSelectedWeeklyOffer
            weeklySub.setCardBackgroundColor(weeklySubsBackground)
            yearlySub.setCardBackgroundColor(yearlySubsBackground)
            weeklySub.strokeWidth = weeklySubsStrokeWidth
            yearlySub.strokeWidth = yearlySubsStrokeWidth
        }
    }

    private fun updateTrialUi(
        b: DialogCombinedPaywallDiscountBinding,
        trialUsed: Boolean,
        enabled: Boolean
    ) {
        // The toggle state picks the prompt text, the card stroke color and the toggle image
        // together, so they always agree.
        val notSureTextRes =
            if (!enabled) R.string.paywall_screen_text_not_sure else R.string.paywall_screen_text_trial_enabled
        val strokeColorRes = if (!enabled) R.color.free_15 else R.color.free_50

        val toggleSRes = if (!enabled) R.drawable.toggle_offer_off else R.drawable.toggle_offer_on

        b.layoutItemSubsHardOffer.apply {
            notSureText.text = getString(notSureTextRes)
            // A used trial hides the whole trial card; the free-days label needs both an unused
            // trial and an enabled toggle.
            daysFree.isVisible = !trialUsed && enabled
            trialCard.isVisible = !trialUsed
            trialCard.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    strokeColorRes
                )
            )
            toggle2.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    toggleSRes
                )
            )
        }
    }

    private fun updateContentDefaultGroup(
        b: DialogCombinedPaywallDiscountBinding,
        offers: List<DiscountOfferDataUi>
    ) {
        val weeklySubsData = offers.find { it.offerType == DiscountOfferType.WEEKLY_SUBS }
        // A trial that was already used is not offered again
        val hasWeeklyWithTrial = weeklySubsData?.trialUsed == true
        // The flag picks between two weekly price strings; both take the old price and then the
        // discounted price with its period as format arguments.
        val weeklyOfferTextRes =
            if (hasWeeklyWithTrial) R.string.text_weekly_price_discount_offer_without_trial
            else R.string.text_weekly_price_discount_offer
        val weeklyOfferText =
            getString(
                weeklyOfferTextRes,
                weeklySubsData?.oldPrice,
                weeklySubsData?.priceWithPeriodUi
            )
        // An empty string stands in when there is no weekly offer or no old price.
        val strikePrice = weeklySubsData?.oldPrice.orEmpty()

        b.apply {
            guidelineEndHeader.setGuidelinePercent(0.30f)
            // The offer line is drawn with Compose inside the view layout; the old price is passed
            // as the part to strike, colored from the theme's primary text color.
            composePriceOffer.setContent {
                StrikeTextView(
                    text = weeklyOfferText,
                    strikeText = strikePrice,
                    color = Color(
                        getAttrColor(
                            requireContext(),
                            R.attr.colorTextPrimary
                        )
                    )
                )
            }
        }
    }

    /**
     * Showing the next dialog is handed to whoever handles FragmentCommandEvent, which runs the
     * lambda with its own FragmentManager under the "No Ads" tag. Because of this, the dialog does
     * not depend on this fragment still being attached after it dismisses itself.
     */
    private fun openCongratsDialog(isBuyBook: Boolean, bookName: String = "") {
        EventBus.getDefault().post(FragmentCommandEvent { fm ->
            PremiumReceivedDialog.newInstance(
                isBuyBook = isBuyBook,
                bookName = bookName
            ).showSingle(fm, "No Ads")
        })
        dismissAllowingStateLoss()
    }

    /**
     * Delivered on the main thread; the book name comes from the view model and is passed to the
     * congratulations dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookBoughtEvent) {
        openCongratsDialog(true, viewModel.getBookName())
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy to match the registration made in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the binding here lets the views be freed while the fragment instance itself may
        // live on.
        binding = null
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        // Gives the dialog the full-screen style; the root view gets system bar padding in
        // onCreateView.
        return R.style.FullScreenDialogTheme
    }

    companion object {
        const val KEY_OFFER_TYPE = "offerType"
        const val KEY_BOOK_ID = "bookIdKey"

        /**
         * Always stores the offer type. When a book id is given, the arguments are replaced with a
         * bundle that holds both keys.
         */
        fun newInstance(offerType: String, bookId: String? = null) =
            CombinedPaywallWithDiscount().apply {
                arguments = bundleOf(KEY_OFFER_TYPE to offerType)
                bookId?.let {
                    arguments = bundleOf(KEY_OFFER_TYPE to offerType, KEY_BOOK_ID to it)
                }
            }
    }
}
