/*
 * Shows a full-screen paywall dialog that offers either buying the active book or a subscription,
 * or only the subscription when the book can't be bought. onCreate reads the arguments built by
 * newInstance and logs a view event. onCreateView inflates the binding, wires the click listeners,
 * then observes LiveData and flows from RemoveAdsBuyBookViewModel that drive the prices, the
 * terms, the selected card and which layout is visible. A purchase result, from a view model flow
 * or a BookBoughtEvent on EventBus, posts a FragmentCommandEvent that shows PremiumReceivedDialog
 * and then dismisses this dialog. onDestroyView unregisters from EventBus, frees the video player
 * and cancels the view model timer.
 */
package com.valdarix.fling.ui.free

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.exoplayer.ExoPlayer
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogRemoveAdsBuyBookBinding
import com.valdarix.fling.databinding.ItemStateBuyBookOrSubsBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.OnRewardListener
import com.valdarix.fling.event.BookBoughtEvent
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.buy_book.ActiveBookState
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.utils.playLooped
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toUri
import com.valdarix.fling.widget.StrikeTextView
import com.valdarix.fling.widget.dp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects the lateinit fields when the fragment attaches, before onCreate, so
 * reportShowPaywallBookSale can use analytics and remoteConfig there.
 */
@AndroidEntryPoint
class RemoveAdsBuyBookDialog : Hilt_RemoveAdsBuyBookDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var localStorage: AppLocalStorage

    /**
     * Called by the close button just before dismissal; when null, closing only logs the event and
     * dismisses.
     */
    var onRewardListener: OnRewardListener? = null

    /**
     * Holds a value only between onCreateView and onDestroyView; release reaches it through safe
     * calls, so it does nothing once this is null.
     */
    private var binding: DialogRemoveAdsBuyBookBinding? = null
    /**
     * These defaults stay in effect when arguments are missing or lack a key, because onCreate
     * passes the current value as the fallback.
     */
    private var forTime = false
    private var enableTimer = false
    /**
     * Sent as offerId with every analytics event and purchase call made from this dialog.
     */
    private var offerType = ""

    private val viewModel: RemoveAdsBuyBookViewModel by viewModels()

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    companion object {
        const val KEY_OFFER_TYPE = "OfferTypeKey"
        const val KEY_FOR_TIME = "ForTimeKey"
        /**
         * This flag is never copied into a field; each analytics call reads it from arguments
         * again, treating a missing bundle or key as false.
         */
        const val KEY_FOR_DISCOUNT = "wasDiscountEnabledKey"
        const val KEY_ENABLE_TIMER = "enableTimerKey"

        /**
         * The values go into the arguments bundle so a recreated fragment still has them; onCreate
         * copies all of them into fields except the discount flag.
         */
        fun newInstance(
            forTime: Boolean,
            offerType: String,
            wasDiscountEnabled: Boolean,
            enableTimer: Boolean = false
        ): RemoveAdsBuyBookDialog {
            val args = bundleOf(
                KEY_OFFER_TYPE to offerType,
                KEY_FOR_TIME to forTime,
                KEY_FOR_DISCOUNT to wasDiscountEnabled,
                KEY_ENABLE_TIMER to enableTimer
            )
            return RemoveAdsBuyBookDialog().apply {
                arguments = args
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate lets BookBoughtEvent and DiscountStartEvent reach the dialog;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        arguments?.let {
            offerType = it.getString(KEY_OFFER_TYPE, offerType)
            forTime = it.getBoolean(KEY_FOR_TIME, forTime)
            enableTimer = it.getBoolean(KEY_ENABLE_TIMER, enableTimer)
        }
        // Runs after the arguments are read, because the event carries offerType, and before any
        // view exists, so it uses only view model values.
        reportShowPaywallBookSale()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingLocal = DialogRemoveAdsBuyBookBinding.inflate(inflater, container, false)
        binding = bindingLocal
        bindingLocal.toolbar.applyStatusBarsMargin()
        // A non-cancelable dialog ignores back presses and outside taps, so it closes only through
        // the close button, a purchase result or a DiscountStartEvent.
        dialog?.setCancelable(false)
        // Listeners and fixed texts are set before subscribeUi, so observed data lands on views
        // that are already configured.
        initUi(bindingLocal)
        subscribeUi(bindingLocal)

        return bindingLocal.root
    }


    private fun initUi(b: DialogRemoveAdsBuyBookBinding) {
        setupBaseView(b)
        setupViewBookNotSale(b)
        setupViewCardBuyBook(b.layoutBuyBook)
        setupViewCardSubs(b.layoutBuyBook)
        setChooseOptionsClickListeners(b.layoutBuyBook)
    }

    private fun subscribeUi(b: DialogRemoveAdsBuyBookBinding) {
        // A null old price hides the strikethrough view; for example a pair of a price text and
        // null shows the price with textOldPrice set to GONE and empty.
        viewModel.priceTextSubscription.observe(viewLifecycleOwner) { priceBundle ->
            val (priceText, priceOldText) = priceBundle
            b.layoutBuyBook.layoutItemSubs.apply {
                textPrice.text = priceText
                textOldPrice.text = priceOldText ?: ""
                textOldPrice.visibility =
                    if (priceOldText != null) View.VISIBLE
                    else View.GONE
            }
            // The subscription-only layout draws the same prices in Compose, striking through the
            // old price and passing an empty strike text when there is none.
            b.layoutBuySubs.subscriptionPrice.setContent {
                StrikeTextView(
                    text = priceText.toString(),
                    strikeText = priceOldText ?: "",
                    color = Color(requireContext().getAttrColor(R.attr.colorTextPrimary)),
                    textSize = 20.dp,
                    fontResId = requireContext().getAttrFont(com.valdarix.fling.core.ui.R.attr.font_400),
                    thickness = 2f
                )
            }
        }
        // Both layouts get the terms because either one can be visible; LinkMovementMethod makes
        // the links inside the text clickable.
        viewModel.subTermsText.observe(viewLifecycleOwner) { subTerms ->
            b.layoutBuyBook.subTerms.apply {
                text = subTerms
                movementMethod = LinkMovementMethod.getInstance()
            }
            b.layoutBuySubs.subTerms.apply {
                text = subTerms
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // repeatOnLifecycle starts collecting each time the dialog resumes and cancels when it
        // pauses, so these flows touch the views only while the dialog is in front.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.activeBook
                    .collect { state -> updateActiveBookState(b, state) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isPurchasedBook
                    .collect { isPurchasedBook ->
                        if (isPurchasedBook)
                            // A false value is ignored; true opens the congratulations dialog with
                            // the current book name.
                            openCongratsDialog(isBuyBook = true, viewModel.bookName)
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isActiveOfferBuyBook
                    .collect { isBuyBook -> updateSelectedOffer(b, isBuyBook) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.userPremium.collect { isPremiumReceived ->
                    if (isPremiumReceived)
                        openCongratsDialog(isBuyBook = false)
                }
            }
        }
        // The remaining offer time is passed straight to the close button's display.
        viewModel.formattedOfferTime.observe(viewLifecycleOwner) { formattedTime ->
            b.btnClose.updateTime(formattedTime)
        }
    }

    private fun setupBaseView(b: DialogRemoveAdsBuyBookBinding) {
        // The close button and the view model get the same enableTimer flag, so the button's look
        // matches the timer logic.
        updateStateCloseDialog(b, enableTimer)
        // Only the DEFAULT app type plays the looping video; for every other type the player view
        // is hidden and release finds no player.
        when (Clone.appType) {
            AppType.DEFAULT -> {
                // The player is held only by the view; release stops it, frees it and detaches it
                // when the view is destroyed.
                val playerDefault = ExoPlayer.Builder(requireContext()).build()
                b.videoPlayer.player = playerDefault
                playerDefault.playLooped("asset:///video/paywall-1.mp4".toUri())
            }

            AppType.LOVELLA,
            AppType.MOONLIT,
            AppType.RICH_NOVEL,
            AppType.AMORA,
            AppType.LOVELIT,
            AppType.NOIRLIT -> {
                b.videoPlayer.visibility = View.GONE
            }
        }
        b.btnClose.setOnClickListener {
            // While the view model reports a running timer, taps do nothing and the dialog stays
            // open.
            if (viewModel.checkTimerLaunching())
                return@setOnClickListener
            // In the WeeklyDiscountSellbooks group the base price comes from the view model using
            // the discount flag; other groups log a fixed price string. Both send bookMeta only
            // when the active book can be bought, with an empty id if bookId holds nothing.
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks) {
                analytics.log {
                    AnalyticsEvent.PremiumOfferClosed(
                        premiumOfferSource = offerType,
                        period = "weekly",
                        price = viewModel.getPriceQuarterlyWheelDiscount(
                            arguments?.getBoolean(KEY_FOR_DISCOUNT, false) ?: false
                        ),
                        isDiscount = viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                KEY_FOR_DISCOUNT,
                                false
                            ) ?: false
                        ),
                        bookDiscount = viewModel.canBuyBook(viewModel.currentActiveBook()),
                        bookMeta = if (!viewModel.canBuyBook(viewModel.currentActiveBook())) null else
                            bookMeta(viewModel.bookId.value ?: ""),
                        offerDesign = "yellow_guy",
                        isTrial = !localStorage.freeTrialUsed
                    )
                }
            } else {
                analytics.log {
                    AnalyticsEvent.PremiumOfferClosed(
                        premiumOfferSource = offerType,
                        period = "weekly",
                        price = "$9.99",
                        isDiscount = viewModel.isWheelDiscountEnableForOffer(
                            arguments?.getBoolean(
                                KEY_FOR_DISCOUNT,
                                false
                            ) ?: false
                        ),
                        bookDiscount = viewModel.canBuyBook(viewModel.currentActiveBook()),
                        bookMeta = if (!viewModel.canBuyBook(viewModel.currentActiveBook())) null else
                            bookMeta(viewModel.bookId.value ?: ""),
                        offerDesign = "yellow_guy",
                        isTrial = !localStorage.freeTrialUsed
                    )
                }
            }
            // The listener is notified before dismissal.
            onRewardListener?.onClick()
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    /**
     * The subscription-only layout reports the click before starting the premium purchase, so the
     * event is logged whatever the purchase outcome.
     */
    private fun setupViewBookNotSale(b: DialogRemoveAdsBuyBookBinding) {
        b.layoutBuySubs.buyPremiumButton.setOnClickListener {
            viewModel.reportEventOfferStartCloseClick(
                isStart = true,
                offerType = offerType,
                bookIsSale = false,
                bookId = null
            )
            viewModel.launchPremiumPurchase(requireActivity(), offerType, false)
        }
    }

    private fun setupViewCardSubs(layoutBuyBook: ItemStateBuyBookOrSubsBinding) {
        layoutBuyBook.layoutItemSubs.apply {
            // New users see the free-days text; users who already used the free trial see the
            // plain description.
            val bottomText = if (!viewModel.freeTrialUsed)
                getString(R.string.paywall_screen_text_days_free)
            else
                getString(R.string.desc_buy_book_item_subs)
            titleOption.text = getString(R.string.title_buy_book_item_subs)
            textDescriptionOffer.text = bottomText
            iconOption.setImageResource(R.drawable.ic_books_filled)
            // Tapping a card only updates the view model; the restyling happens when the isBuyBook
            // flow emits.
            root.setOnClickListener {
                viewModel.updateSelectedOffer(false)
            }
        }
    }

    private fun setupViewCardBuyBook(layoutBuyBook: ItemStateBuyBookOrSubsBinding) {
        layoutBuyBook.layoutItemBuyBook.apply {
            textDescriptionOffer.text = getString(R.string.desc_buy_book)
            iconOption.setImageResource(R.drawable.baseline_book_24)
            root.setOnClickListener {
                viewModel.updateSelectedOffer(true)
            }
        }
    }

    private fun setChooseOptionsClickListeners(layoutBuyBook: ItemStateBuyBookOrSubsBinding) {
        // No selection is passed here; which card is chosen exists only in the view model state
        // that the card taps set.
        layoutBuyBook.btnGoAdFree.setOnClickListener {
            viewModel.launchPurchase(requireActivity(), offerType, "yellow_guy")
        }
    }

    /**
     * The chosen card gets the active tint and a 2dp stroke, the other the inactive tint and no
     * stroke; for example isBuyBook true highlights the book card and flattens the subscription
     * card.
     */
    private fun updateSelectedOffer(b: DialogRemoveAdsBuyBookBinding, isBuyBook: Boolean) {
        val fromColor =
            ContextCompat.getColor(requireContext(), R.color.bg_color_option_buy_book_inactive)
        val toColor =
            ContextCompat.getColor(requireContext(), R.color.bg_color_option_buy_book_active)
        b.layoutBuyBook.apply {
            layoutItemSubs.cardRoot.backgroundTintList =
                if (isBuyBook) ColorStateList.valueOf(fromColor)
                else ColorStateList.valueOf(toColor)
            layoutItemBuyBook.cardRoot.backgroundTintList =
                if (isBuyBook) ColorStateList.valueOf(toColor)
                else ColorStateList.valueOf(fromColor)
            layoutItemSubs.cardRoot.strokeWidth =
                if (isBuyBook) 0
                else 2.dpToPxInt()
            layoutItemBuyBook.cardRoot.strokeWidth =
                if (isBuyBook) 2.dpToPxInt()
                else 0
        }
    }

    /**
     * On Success the two layouts are exclusive: a buyable book shows the book-or-subscription
     * choice and hides the subscription-only layout, otherwise the reverse. States other than
     * Success and Error leave the views unchanged.
     */
    private fun updateActiveBookState(b: DialogRemoveAdsBuyBookBinding, activeState: ActiveBookState) {
        if (activeState is ActiveBookState.Success) {
            val buyBookText = getString(
                R.string.title_buy_book_item_buy_book,
                activeState.book.title
            ).fromHtml()
            val canBuyBook = viewModel.canBuyBook(activeState.book)
            b.layoutBuyBook.layoutItemBuyBook.titleOption.text = buyBookText
            b.layoutBuyBook.root.visibility =
                if (canBuyBook)
                    View.VISIBLE
                else
                    View.GONE
            b.layoutBuySubs.root.visibility =
                if (canBuyBook)
                    View.GONE
                else
                    View.VISIBLE
        } else if (activeState is ActiveBookState.Error) {
            val errorText = getString(
                R.string.home_screen_snack_error_is,
                activeState.throwable.message
            )
            FlingSnackbar(b.root).showError(errorText)
        }
    }


    /**
     * The player is stopped and released, then removed from the view, so a second call finds no
     * player and does nothing.
     */
    fun release() {
        binding?.videoPlayer?.player?.let {
            it.stop()
            it.release()
        }
        if (binding?.videoPlayer?.player != null) {
            binding?.videoPlayer?.player = null
        }
    }

    /**
     * Delivered on the main thread, so it can show the next dialog and dismiss this one directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookBoughtEvent) {
        openCongratsDialog(isBuyBook = true, viewModel.bookName)
    }

    /**
     * The dialog closes only when the event comes from the activity and the user is in the
     * WeeklyDiscountSellbooks group; otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        if (event.fromActivity &&
            remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks
        ) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The subscription path uses the default empty bookName, which is passed on as bookId.
     */
    private fun openCongratsDialog(isBuyBook: Boolean, bookName: String = "") {

        // The next dialog is posted as a command so the receiver supplies the fragment manager
        // (it); this dialog dismisses right after posting, without waiting for it to appear.
        EventBus.getDefault().post(FragmentCommandEvent {
            PremiumReceivedDialog.newInstance(
                isBuyBook = isBuyBook,
                bookName = bookName
            ).showSingle(it, "No Ads")
        })
        dismissAllowingStateLoss()
    }

    /**
     * Keeps the button state and the view model timer state set from one value.
     */
    private fun updateStateCloseDialog(
        b: DialogRemoveAdsBuyBookBinding,
        isContainsTimer: Boolean,
    ) {
        b.btnClose.updateState(isContainsTimer)
        viewModel.updateStateCloseDialog(isContainsTimer)
    }

    /**
     * Mirrors the close event's price and bookMeta rules, and adds the view model's ad-break and
     * ad-plus values; isNewUser comes from the view model here, but from localStorage on close.
     */
    private fun reportShowPaywallBookSale() {
        if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks) {
            analytics.log {
                AnalyticsEvent.PremiumOfferViewed(
                    premiumOfferSource = offerType,
                    period = "weekly",
                    price = viewModel.getPriceQuarterlyWheelDiscount(
                        arguments?.getBoolean(KEY_FOR_DISCOUNT, false) ?: false
                    ),
                    bookDiscount = viewModel.canBuyBook(viewModel.currentActiveBook()),
                    bookMeta = if (!viewModel.canBuyBook(viewModel.currentActiveBook())) null else
                        bookMeta(viewModel.bookId.value ?: ""),
                    isDiscount = viewModel.isWheelDiscountEnableForOffer(
                        arguments?.getBoolean(
                            KEY_FOR_DISCOUNT,
                            false
                        ) ?: false
                    ),
                    offerDesign = "yellow_guy",
                    isTrial = !(viewModel.freeTrialUsed),
                    isAdBreak = viewModel.isAdBreakActive,
                    adBreakType = viewModel.adBreakedType,
                    isAdsPlus = viewModel.isAdsPlus
                )
            }
        } else {
            analytics.log {
                AnalyticsEvent.PremiumOfferViewed(
                    premiumOfferSource = offerType,
                    period = "weekly",
                    price = "$9.99",
                    bookDiscount = viewModel.canBuyBook(viewModel.currentActiveBook()),
                    bookMeta = if (!viewModel.canBuyBook(viewModel.currentActiveBook())) null else
                        bookMeta(viewModel.bookId.value ?: ""),
                    offerDesign = "yellow_guy",
                    isTrial = !(viewModel.freeTrialUsed),
                    isAdBreak = viewModel.isAdBreakActive,
                    adBreakType = viewModel.adBreakedType,
                    isAdsPlus = viewModel.isAdsPlus
                )
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The player is released while binding is still set, because release reaches it through
     * binding; the binding is cleared only after that, then the timer is cancelled before super.
     */
    override fun onDestroyView() {
        release()
        binding = null
        viewModel.cancelTimer()
        super.onDestroyView()
    }
}
