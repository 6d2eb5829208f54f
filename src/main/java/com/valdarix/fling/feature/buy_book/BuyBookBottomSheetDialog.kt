/*
 * Shows a bottom sheet with one of several pages (a start choice, a buy-book-or-subscribe choice,
 * a remove-ads page, a book-not-on-sale page and a loading page) and lets the user watch an ad for
 * time, open a paywall chosen from remote A/B settings, or start a purchase. Arguments are read in
 * onCreate and the starting page is handed to the view model before any view exists. onCreateView
 * then wires click listeners and subscribes to the view model's LiveData and flows, which switch
 * pages, tint option cards, update prices and toggle buttons. EventBus events received between
 * onCreate and onDestroy can dismiss the sheet or post a congratulation dialog.
 */
package com.valdarix.fling.feature.buy_book

import com.valdarix.fling.ui.FlingSnackbar
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.combine
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogBuyBookBottomSheetBinding
import com.valdarix.fling.databinding.ItemStateBuyBookOrSubsBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.event.BookBoughtEvent
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.adsplus.AdBreakBottomSheetDialog
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.purplePaywall.usecase.flexibleIfAllowedMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.ui.free.RemoveAdsBottomSheet
import com.valdarix.fling.ui.free.RemoveAdsFlowBottomSheet
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.showSingle
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class BuyBookBottomSheetDialog : Hilt_BuyBookBottomSheetDialog() {

    /**
     * Assigned in onCreateView; the setup and update methods take the binding as a parameter
     * instead of reading this field.
     */
    private var binding: DialogBuyBookBottomSheetBinding? = null

    //<editor-fold desc="Inject">
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var localStorage: AppLocalStorage

    @Inject
    lateinit var adsPlusManager: AdsPlusManager

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig
    //</editor-fold desc="Inject">

    private val viewModel: BuyBookBottomSheetViewModel by viewModels()

    /**
     * Start unless the arguments carry a non-negative page ordinal; the value is also sent to the
     * view model in onCreate.
     */
    private var initPage: BuyBookPage = BuyBookPage.Start
    private var sourcePurchase = ""
    /**
     * Passed as the content type to the watch-ad listener built in watchAd.
     */
    internal var sourceDialog = ""
    /**
     * Sent with close and start analytics reports and to both purchase launches.
     */
    private var offerType: String = ""
    private var wasDiscountEnabled: Boolean = false
    /**
     * Null unless the arguments hold a book id; forwarded to every paywall opened here and to the
     * watch-ad listener.
     */
    internal var bookId: String? = null

    /**
     * When true the book-not-on-sale page shows its not-on-sale title and an empty subtitle.
     */
    private var fromDownloadEpisode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not the view lifetime, so the onEvent
        // handlers can run even while no view exists; onDestroy unregisters.
        EventBus.getDefault().register(this)
        arguments?.let {
            // Bundle.getInt yields 0 when the key is missing, so a missing key picks the first
            // enum constant rather than keeping Start; only a negative stored value keeps the
            // current page, and an index past the last constant throws.
            val page = it.getInt(KEY_INIT_PAGE)
            // newInstance stores initPage.ordinal, so values()[ordinal] rebuilds the same
            // constant, for example an ordinal stored as 2 reads back as the constant at index 2.
            initPage = if (page >= 0) {
                BuyBookPage.values()[page]
            } else {
                initPage
            }

            // Each getString/getBoolean falls back to the field's current value when the key is
            // absent, so bookId stays null when newInstance skipped it.
            sourcePurchase = it.getString(KEY_SOURCE_PURCHASE, sourcePurchase)
            sourceDialog = it.getString(KEY_SOURCE_DIALOG, sourceDialog)
            offerType = it.getString(KEY_OFFER_TYPE, offerType)
            wasDiscountEnabled = it.getBoolean(KEY_DISCOUNT, wasDiscountEnabled)
            fromDownloadEpisode = it.getBoolean(KEY_FROM_DOWNLOAD_EPISODE, fromDownloadEpisode)
            bookId = it.getString(KEY_BOOK_ID, bookId)
        }
        // Done before onCreateView subscribes, so the first page delivered by stateActivePage
        // already reflects the requested start page.
        viewModel.setInitPage(initPage)

    }

    /**
     * Listeners are attached in setupView before subscribeUi starts delivering state, so every
     * view an update touches is already configured.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBuyBookBottomSheetBinding.inflate(inflater, container, false)

        this.binding = binding
        setupView(binding)
        subscribeUi(binding)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = resources.getDimensionPixelSize(R.dimen.wheel_prize_discount_peek_height)
        return dialog
    }

    /**
     * On NOIRLIT the root background is replaced by the theme's bottom sheet drawable; all screens
     * are then set up at once, and only their visibility changes later.
     */
    private fun setupView(b: DialogBuyBookBottomSheetBinding) {
        if (Clone.appType == AppType.NOIRLIT) {
            b.root.background = getAttrDrawable(requireContext(), R.attr.default_bottom_sheet_bg)
        }

        setupBaseView(b)
        setupViewStartScreen(b)
        setupViewRemoveAdsScreen(b)
        setupViewBookNotSale(b)
        setCustomSubscribeButtonTitle(b)
        setupViewCardBuyBook(b.layoutBuyBookOrSubs)
        setupViewCardSubs(b.layoutBuyBookOrSubs)
        setChooseOptionsClickListeners(b.layoutBuyBookOrSubs)
    }

    /**
     * Uses an A/B title for the start screen's ad-free button; a null or empty value keeps the
     * layout's own text.
     */
    private fun setCustomSubscribeButtonTitle(b: DialogBuyBookBottomSheetBinding) {
        val title = remoteConfig.getAbTests().noTimeLeftButtonTitleValue.value
        if (title != null && title.isNotEmpty()) {
            // The exact value "GO AD-FREE" is swapped for the localized string resource; any other
            // value is shown verbatim, and the chosen text is also stored in the view model.
            val newTitle = title.takeIf { it != "GO AD-FREE" } ?: getString(R.string.profile_dialog_button_ad_free)
            if (Clone.appType == AppType.NOIRLIT) {
                b.layoutChoiceOption.btnGoAdFree.setTextColor(requireContext().getColor(R.color.primaryLight))
            }
            b.layoutChoiceOption.btnGoAdFree.text = newTitle
            viewModel.customSubscribeButtonTitle = newTitle

        }
    }

    private fun subscribeUi(b: DialogBuyBookBottomSheetBinding) {
        // The pair holds the current and the old price; a null old price hides the struck-through
        // view here and makes the Compose block draw a spacer instead.
        viewModel.priceTextSubscription.observe(viewLifecycleOwner) { (offerPricePeriod, oldOfferPricePeriod) ->
            b.layoutBuyBookOrSubs.layoutItemSubs.textPrice.apply {
                text = offerPricePeriod
            }

            b.layoutBuyBookOrSubs.layoutItemSubs.textOldPrice.apply {
                text = oldOfferPricePeriod ?: ""
                visibility = oldOfferPricePeriod?.let { View.VISIBLE } ?: View.GONE
            }

            // setContent runs again on every emission, replacing the composed price block with the
            // latest values.
            b.layoutBookNotSale.subscriptionPrice.setContent {
                subscriptionPriceContent(offerPricePeriod ?: "", oldOfferPricePeriod)
            }
        }

        // The same terms text goes to both screens that show it; LinkMovementMethod makes link
        // spans inside it respond to taps.
        viewModel.subTermsText.observe(viewLifecycleOwner) { subTerms ->
            b.layoutBuyBookOrSubs.subTerms.apply {
                text = subTerms
                movementMethod = LinkMovementMethod.getInstance()
            }

            b.layoutBookNotSale.subTerms.apply {
                text = subTerms
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Each collector below runs only while the fragment is RESUMED: it is cancelled on pause
        // and started again on resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.priceTextBuyBook.collect {
                        b.layoutBuyBookOrSubs.layoutItemBuyBook.textPrice.text = it
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Null pages are skipped, so only a real BuyBookPage reaches updateActivePage.
                    viewModel.stateActivePage.filterNotNull().collect {
                        updateActivePage(b, it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // True marks the buy-book card as selected, false the subscription card; see
                    // updateSelectedOffer.
                    viewModel.isActiveOfferBuyBook.collect {
                        updateSelectedOffer(b, it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Null button states are skipped; a non-null state toggles the start screen's
                    // ad-free button against its progress bar.
                    viewModel.buttonBuyBookState.filterNotNull().collect {
                        updateButtonState(b, it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.activeBook.collect {
                        updateActiveBookState(b, it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // combine emits once both flows have a value and again whenever either changes;
                // only a true result passes the filter, so the congrats dialog opens (and this
                // sheet closes) when the user is premium and opening is allowed. For example
                // premium true with canOpen false emits false and is dropped.
                viewModel.userPremium.combine(viewModel.openCongratsDialog) { premium, canOpen -> premium && canOpen }
                    .filter { it }.collect { openCongratsDialog(false) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each AdManagerStatus relabels the more-minutes button and sets whether it is
                // enabled.
                viewModel.adsStatus.collect {
                    updateStateButtonStatusAds(b, it)
                }
            }
        }

    }

    private fun setupBaseView(b: DialogBuyBookBottomSheetBinding) {
        // canBuy is only checked when the active book state is Success, otherwise it is false; the
        // book id is reported only when canBuy is true.
        b.btnClose.setOnClickListener {
            val canBuy =
                if (viewModel.activeBook.value is ActiveBookState.Success) viewModel.canBuyBook(viewModel.currentBook()) else false
            // clickGoAdFree sets forwardedToOtherOffer, so once another paywall has been opened
            // closing this sheet sends no close report.
            if (!viewModel.forwardedToOtherOffer) {
                viewModel.reportEventOfferStartCloseClick(
                    isStart = false,
                    offerType = offerType,
                    bookIsSale = canBuy,
                    bookId = if (canBuy) viewModel.bookId.value else null
                )
            }
            dismissAllowingStateLoss()
        }

        // The second argument is true only when the sheet was opened on the RemoveAds page.
        b.btnBack.setOnClickListener {
            val back = initPage == BuyBookPage.RemoveAds
            viewModel.updateActivePage(true, back)
        }
    }

    private fun setupViewCardSubs(b: ItemStateBuyBookOrSubsBinding) {
        b.layoutItemSubs.apply {
            // The subscription card's description depends on whether the free trial has already
            // been used.
            val descSubs = if (!viewModel.getFreeTrialUsed()) {
                getString(R.string.paywall_screen_text_days_free)
            } else {
                getString(R.string.desc_buy_book_item_subs)
            }

            titleOption.text = getString(R.string.title_buy_book_item_subs)
            textDescriptionOffer.text = descSubs
            iconOption.setImageResource(R.drawable.ic_books_filled)
            // Tapping a card only tells the view model which offer is selected; the tinting comes
            // back through isActiveOfferBuyBook.
            root.setOnClickListener {
                viewModel.updateSelectedOffer(false)
            }
        }
    }

    private fun setupViewCardBuyBook(b: ItemStateBuyBookOrSubsBinding) {
        b.layoutItemBuyBook.apply {
            textDescriptionOffer.text = getString(R.string.desc_buy_book)
            iconOption.setImageResource(R.drawable.baseline_book_24)
            root.setOnClickListener {
                viewModel.updateSelectedOffer(true)
            }
        }
    }

    private fun setupViewStartScreen(b: DialogBuyBookBottomSheetBinding) {
        b.layoutChoiceOption.apply {
            btnGoAdFree.setOnClickListener {
                clickGoAdFree()
            }
            // On LOVELIT the more-minutes button gets the primary text color and the
            // disabled-feedback background color.
            if (Clone.appType == AppType.LOVELIT) {
                btnGetMoreMins.apply {
                    setTextColor(getAttrColor(requireContext(), R.attr.colorTextPrimary))
                    setBackgroundColor(getAttrColor(requireContext(), R.attr.feedbackButtonDisabledBackgroundColor))
                }
            }
            // Logs the click first, then either opens an ad break or starts a reward ad (see
            // launchAdsForTime).
            btnGetMoreMins.setOnClickListener {
                analytics.log {
                    logMoreMinutesClick(this@BuyBookBottomSheetDialog)
                }
                launchAdsForTime(b)
            }
        }
    }

    private fun setupViewRemoveAdsScreen(b: DialogBuyBookBottomSheetBinding) {
        // The remove-ads page's button only asks the view model to move on; the next page comes
        // back through stateActivePage.
        b.layoutRemoveAds.buyPremiumButton.apply {
            setOnClickListener {
                viewModel.updateActivePage()
            }
        }
    }

    private fun setupViewBookNotSale(b: DialogBuyBookBottomSheetBinding) {
        // Opened from an episode download, the page uses the not-on-sale title and no subtitle;
        // otherwise it uses the buy-or-subscribe title and the unlimited-stories subtitle.
        val title = if (fromDownloadEpisode) R.string.title_buy_book_dialog_book_not_sale else R.string.title_buy_book_or_subs
        val subTitle = if (fromDownloadEpisode) "" else getString(R.string.remove_ads_dialog_text_unlimited_stories)
        b.layoutBookNotSale.apply {
            this.title.text = getString(title)
            textSubTitle.text = subTitle

            // Reports the offer start as a not-on-sale case with no book id, then starts the
            // premium purchase with false as the last argument.
            buyPremiumButton.setOnClickListener {
                viewModel.reportEventOfferStartCloseClick(isStart = true, offerType = offerType, bookIsSale = false, bookId = null)
                viewModel.launchPremiumPurchase(requireActivity(), offerType, false)
            }

        }
    }

    /**
     * Picks which paywall to open for the ad-free button; setting forwardedToOtherOffer first
     * stops the close button from reporting a close afterwards.
     */
    private fun clickGoAdFree() {
        viewModel.forwardedToOtherOffer = true

        // Both the paywall configuration and the group prefer the remote paywall group's settings;
        // the group falls back to freeSubGroup when that configuration or its downgrade group is
        // null.
        val paywallConfiguration = remoteConfig.getAbTests().paywallGroup.value?.getPaywallConfiguration(remoteConfig.getRemoteConfig())
        val versionRevenue = paywallConfiguration?.downgradeSubscriptionGroup
            ?: remoteConfig.getAbTests().freeSubGroup.value
        // A non-null configuration from these three paywall types wins: the code below is skipped
        // and the RevenueCat paywall opens at the end.
        val configuration = paywallConfiguration?.getConfiguration(
            localStorage = localStorage,
            PaywallType.SubscriptionWithBook,
            PaywallType.Book,
            PaywallType.Subscription
        )

        if (configuration == null) {
            // The Black Friday and Christmas groups open the matching event splash; every other
            // group is resolved again from getAbPaywallVersion, which can also return those two
            // event groups.
            when (versionRevenue) {
                FreeSubGroup.WeeklySellBooksBlackFriday -> {
                    viewModel.updateOpenCongratsDialog(false)
                    val dialog = EventSplashDialog.newInstance(
                        source = "no_time_left",
                        mode = EventOfferMode.BlackFridayWithBook,
                        bookId = bookId
                    )
                    dialog.showSingle(childFragmentManager, "BlackFriday")
                }
                FreeSubGroup.WeeklySellBooksChristmas -> {
                    viewModel.updateOpenCongratsDialog(false)
                    val dialog = EventSplashDialog.newInstance(
                        source = "no_time_left",
                        mode = EventOfferMode.ChristmasWithBook,
                        bookId = bookId
                    )
                    dialog.showSingle(childFragmentManager, "Christmas")
                }
                else -> {
                    when (val variantPaywall = viewModel.getAbPaywallVersion()) {
                        FreeSubGroup.WeeklyDiscountSellbooks,
                        FreeSubGroup.WeeklySellBooksBlackFriday,
                        FreeSubGroup.WeeklySellBooksChristmas -> {
                            // The only branch that allows the congrats dialog: the sheet stays
                            // open and moves to its next page instead of opening another dialog.
                            viewModel.updateOpenCongratsDialog(true)
                            viewModel.updateActivePage()
                        }
                        FreeSubGroup.WeeklyYearlySubV1,
                        FreeSubGroup.WeeklyDiscountQuarterly -> {
                            viewModel.updateOpenCongratsDialog(false)
                            // Receives the view model's discount flag and current offer type.
                            val dialogRemoveAdsFlow = RemoveAdsFlowBottomSheet.newInstance(1, viewModel.isDiscount(), viewModel.offerType.value)
                            dialogRemoveAdsFlow.showSingle(childFragmentManager, "offer for ads")
                        }

                        FreeSubGroup.WeeklyV2purple,
                        FreeSubGroup.WeeklyDiscountSellBooksV2purple -> {
                            viewModel.updateOpenCongratsDialog(false)
                            // The mode is derived from the A/B group by flexibleIfAllowedMode.
                            val dialog = PurplePaywallDialog.newInstance(
                                source = "no_time_left",
                                mode = flexibleIfAllowedMode(variantPaywall),
                                bookId = bookId
                            )
                            dialog.showSingle(childFragmentManager, "PurpleWoman")
                        }
                        // This branch does not call updateOpenCongratsDialog, so the flag keeps
                        // whatever value it had before; on MOONLIT it opens the hard-offer
                        // paywall, elsewhere the remove-ads sheet.
                        FreeSubGroup.WeeklyQuarterlyV2Purple -> {
                            if (Clone.appType == AppType.MOONLIT) {
                                val dialog = PurpleHardOfferPaywallFragment.newInstance(
                                    source = "no_time_left",
                                    offerType = "no_time_left"
                                )
                                dialog.showSingle(childFragmentManager, "PurpleHardOfferPaywall")
                            } else {
                                val dialogRemoveAds = RemoveAdsBottomSheet.newInstance(
                                    type = "buy_books",
                                    titleResId = R.string.title_buy_book_or_subs,
                                    wasDiscountEnabled = viewModel.isDiscount()
                                )
                                dialogRemoveAds.showSingle(childFragmentManager, "offer for ads")
                            }
                        }
                        else -> {
                            viewModel.updateOpenCongratsDialog(false)
                            val dialogRemoveAds = RemoveAdsBottomSheet.newInstance(
                                type = "buy_books",
                                titleResId = R.string.title_buy_book_or_subs,
                                wasDiscountEnabled = viewModel.isDiscount()
                            )
                            dialogRemoveAds.showSingle(childFragmentManager, "offer for ads")
                        }
                    }
                }
            }
            // Returns so the RevenueCat paywall below opens only when a configuration was found.
            return
        }
        // Congrats stays disabled while the RevenueCat paywall is on top.
        viewModel.updateOpenCongratsDialog(false)
        val dialog = RevenueCatPaywallDialog.newInstance("no_time_left", configuration, bookId)
        dialog.showSingle(childFragmentManager, "RevenueCatPaywallDialog")
    }

    private fun setChooseOptionsClickListeners(
        b: ItemStateBuyBookOrSubsBinding
    ) {
        // This button sits on the buy-book-or-subscribe page; launchPurchase receives only the
        // activity and offerType, so which card is bought is left to the view model.
        b.btnGoAdFree.setOnClickListener {
            viewModel.launchPurchase(requireActivity(), offerType)
        }
    }

    /**
     * Every branch but Initial sets all five containers, so exactly one is visible afterwards;
     * Initial leaves the layout as it is.
     */
    private fun updateActivePage(b: DialogBuyBookBottomSheetBinding, page: BuyBookPage) {
        when (page) {
            BuyBookPage.Initial -> Unit
            BuyBookPage.Start -> {
                b.layoutChoiceOption.root.isVisible = true
                b.layoutBuyBookOrSubs.root.isVisible = false
                b.layoutRemoveAds.root.isVisible = false
                b.layoutBookNotSale.root.isVisible = false
                b.btnBack.isVisible = false
                b.layoutLoading.isVisible = false
                // Runs each time a Start page is applied, so a repeated Start value reports the
                // show event again.
                viewModel.reportShowNoTime()

            }
            BuyBookPage.ChooseOption -> {
                b.layoutChoiceOption.root.isVisible = false
                b.layoutBuyBookOrSubs.root.isVisible = true
                b.layoutRemoveAds.root.isVisible = false
                b.layoutBookNotSale.root.isVisible = false
                b.layoutLoading.isVisible = false

                // The back button shows on the choose-option and not-on-sale pages only when the
                // view model allows it; the other pages always hide it.
                val isShowBtnBack = viewModel.visibleBackButton.value
                b.btnBack.isVisible = isShowBtnBack
            }
            BuyBookPage.BookNotSale -> {
                b.layoutChoiceOption.root.isVisible = false
                b.layoutBuyBookOrSubs.root.isVisible = false
                b.layoutRemoveAds.root.isVisible = false
                b.layoutBookNotSale.root.isVisible = true
                b.layoutLoading.isVisible = false

                val isShowBtnBack = viewModel.visibleBackButton.value
                b.btnBack.isVisible = isShowBtnBack
            }
            BuyBookPage.RemoveAds -> {
                b.layoutChoiceOption.root.isVisible = false
                b.layoutBuyBookOrSubs.root.isVisible = false
                b.layoutRemoveAds.root.isVisible = true
                b.layoutBookNotSale.root.isVisible = false
                b.layoutLoading.isVisible = false
                b.btnBack.isVisible = false
            }
            BuyBookPage.Loading -> {
                b.layoutChoiceOption.root.isVisible = false
                b.layoutBuyBookOrSubs.root.isVisible = false
                b.layoutRemoveAds.root.isVisible = false
                b.layoutBookNotSale.root.isVisible = false
                b.layoutLoading.isVisible = true
                b.btnBack.isVisible = false
            }
        }
    }

    /**
     * The selected card gets the active tint and a 2 dp stroke, the other the inactive tint and no
     * stroke; for example true gives the buy-book card the stroke and clears the subscription
     * card's.
     */
    private fun updateSelectedOffer(
        b: DialogBuyBookBottomSheetBinding,
        isOfferBuyBookSelected: Boolean
    ) {
        val colorBgOptionInactive =
            getAttrColor(requireContext(), R.attr.colorBgOptionBuyBookInactive)
        val colorBgOptionActive = getAttrColor(requireContext(), R.attr.colorBgOptionBuyBookActive)
        val width = 2.dpToPxInt()

        with(b.layoutBuyBookOrSubs) {
            layoutItemSubs.cardRoot.backgroundTintList = if (isOfferBuyBookSelected) {
                ColorStateList.valueOf(colorBgOptionInactive)
            } else {
                ColorStateList.valueOf(colorBgOptionActive)
            }

            layoutItemBuyBook.cardRoot.backgroundTintList = if (isOfferBuyBookSelected) {
                ColorStateList.valueOf(colorBgOptionActive)
            } else {
                ColorStateList.valueOf(colorBgOptionInactive)
            }

            layoutItemSubs.cardRoot.strokeWidth = if (isOfferBuyBookSelected) 0 else width
            layoutItemBuyBook.cardRoot.strokeWidth = if (isOfferBuyBookSelected) width else 0
        }
    }

    private fun updateButtonState(
        b: DialogBuyBookBottomSheetBinding,
        state: ButtonBuyBookState
    ) {
        // Loading maps to true, which hides the start screen's ad-free button and shows the
        // progress bar; Default shows the button and hides the bar.
        val isEnable = when (state) {
            ButtonBuyBookState.Default -> false
            ButtonBuyBookState.Loading -> true
        }
        updateButtonUi(b, isEnable)
    }

    private fun updateButtonUi(b: DialogBuyBookBottomSheetBinding, isEnable: Boolean) {
        with(b.layoutChoiceOption) {
            btnGoAdFree.apply {
                isVisible = !isEnable
            }

            progressLoadBook.isVisible = isEnable
        }
    }

    private fun updateActiveBookState(
        b: DialogBuyBookBottomSheetBinding,
        state: ActiveBookState
    ) {
        when (state) {
            is ActiveBookState.Error -> {
                // The throwable's message is formatted into the snackbar text; a null message is
                // formatted as the text null.
                val msg = getString(R.string.home_screen_snack_error_is, state.throwable.message)
                FlingSnackbar(b.root).showError(msg)
            }
            ActiveBookState.Initial, ActiveBookState.Loading -> Unit
            is ActiveBookState.Success -> {
                with(b.layoutBuyBookOrSubs.layoutItemBuyBook) {
                    // The book title is placed into the string resource and the result parsed as
                    // HTML, so markup in the resource is rendered.
                    val titleOption = getString(R.string.title_buy_book_item_buy_book, state.book.title).fromHtml()
                    titleOption.let {
                        this.titleOption.text = it
                    }
                }
            }
        }
    }

    private fun updateStateButtonStatusAds(
        b: DialogBuyBookBottomSheetBinding,
        status: AdManagerStatus
    ) {
        // Only Ready enables the more-minutes button; Loading, Error and NoFill leave it disabled
        // with a status label.
        when (status) {
            AdManagerStatus.Loading -> {
                updateDataButtonStatusAds(b, R.string.ads_loading, false)
            }
            AdManagerStatus.Ready -> {
                updateDataButtonStatusAds(b, R.string.btn_more_minutes_buy_book_choice_option, true)
            }
            AdManagerStatus.Error,
            AdManagerStatus.NoFill -> {
                updateDataButtonStatusAds(b, R.string.no_ads_dialog_title_try_later, false)
            }
        }
    }

    private fun updateDataButtonStatusAds(
        b: DialogBuyBookBottomSheetBinding,
        @StringRes stringRes: Int,
        isEnable: Boolean
    ) {
        b.layoutChoiceOption.btnGetMoreMins.apply {
            text = getString(stringRes)
            isEnabled = isEnable
        }
    }

    /**
     * The congrats dialog is shown by whoever handles the posted FragmentCommandEvent, using the
     * fragment manager it passes in, because this sheet dismisses itself right after posting.
     */
    private fun openCongratsDialog(isBuyOrSubs: Boolean, bookName: String = "") {
        EventBus.getDefault().post(
            FragmentCommandEvent {
                PremiumReceivedDialog.newInstance(
                    isBuyBook = isBuyOrSubs,
                    bookName = bookName
                ).showSingle(it, "No Ads")
            })
        dismissAllowingStateLoss()
    }

    private fun launchAdsForTime(b: DialogBuyBookBottomSheetBinding) {
        // An ad break opens only when both ads-plus checks pass; otherwise a reward ad is
        // requested directly.
        if (adsPlusManager.checkEnableABTest() && adsPlusManager.checkShowDialog()) {
            openAdBreak()
        } else {
            watchAd(b)
        }
    }

    private fun watchAd(b: DialogBuyBookBottomSheetBinding) {
        // Price, wheel discount and ad-break details come from the view model; the listener
        // anchors its snackbar on the root view and shows the ads-not-available text on failure.
        timeBalanceManager.watchAdForReward(
            fm = childFragmentManager,
            price = viewModel.getOfferPrice(),
            priceDiscount = viewModel.getPriceWheelDiscount(),
            adsBreaked = viewModel.isAdBreakActive(),
            adsBreakedType = viewModel.getAdBreakedType(),
            isAdsPlus = viewModel.isAdsPlus(),
            onComplete = UiCommon.makeWatchAdListener(
                analytics = analytics,
                source = "no_time_left",
                generalSourceType = "no_time_left",
                contentType = sourceDialog,
                barAnchorView = b.root,
                playerWasPaused = true,
                bookId = bookId,
                lifecycleOwner = requireActivity(),
                errorMessage = getString(R.string.snack_ads_not_available),
                subGroup = remoteConfig.getAbTests().freeSubGroup.value
            )
        )
    }

    private fun openAdBreak() {
        // The ad break gets the same source as this sheet and true as its second argument.
        val dialog = AdBreakBottomSheetDialog.newInstance(
            source = "no_time_left",
            true
        )
        dialog.showSingle(childFragmentManager, "Ad break")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookBoughtEvent) {
        // A book purchase opens the congrats dialog in buy-book mode with the view model's book
        // name and closes this sheet.
        openCongratsDialog(isBuyOrSubs = true, viewModel.getBookName())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdWatchEvent) {
        // Only a completed ad watch closes the sheet; an unfinished one leaves it open.
        if (event.completed) dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        // Closes only for discounts started from the activity while the free subscription group is
        // WeeklyDiscountSellbooks.
        if (event.fromActivity && remoteConfig.getAbTests().freeSubGroup.value == FreeSubGroup.WeeklyDiscountSellbooks) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches the fragment after it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Draws the large accent-colored price, then either the old price struck through at half
     * opacity or an 18 dp spacer that holds its place.
     */
    @Composable
    private fun subscriptionPriceContent(
        offerPricePeriod: CharSequence,
        oldOfferPricePeriod: String?
    ) {
        val accentColor = colorResource(R.color.accent_100)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = offerPricePeriod.toString(),
                color = accentColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.5).sp,
                style = androidx.compose.ui.text.TextStyle(
                    platformStyle = androidx.compose.ui.text.PlatformTextStyle(
                        includeFontPadding = false
                    )
                ),
                textAlign = TextAlign.Center
            )
            if (oldOfferPricePeriod != null) {
                Text(
                    text = oldOfferPricePeriod,
                    color = accentColor.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.LineThrough,
                    textAlign = TextAlign.Center
                )
            } else {
                Spacer(modifier = Modifier.height(18.dp))
            }
        }
    }


    /**
     * Argument keys shared by newInstance and onCreate.
     */
    companion object {
        const val KEY_INIT_PAGE = "InitPageKey"
        const val KEY_SOURCE_PURCHASE = "SourcePurchaseKey"
        const val KEY_SOURCE_DIALOG = "SourceDialogKey"
        const val KEY_OFFER_TYPE = "OfferTypeKey"
        const val KEY_OFFER_DESIGN_TYPE = "OfferDesignKey"

        const val KEY_FROM_DOWNLOAD_EPISODE = "FromDownloadEpisodeKey"

        const val KEY_DISCOUNT = "wasDiscountEnabledKey"

        const val KEY_BOOK_ID = "BookIdKey"

        fun newInstance(
            sourcePurchase: String,
            sourceDialog: String,
            offerType: String,
            offerDesign: String = "ads_ruining_vibe",
            initPage: BuyBookPage = BuyBookPage.Start,
            wasDiscountEnabled: Boolean,
            fromDownloadEpisode: Boolean = false,
            bookId: String? = null
        ): BuyBookBottomSheetDialog {
            val bottomFragmentDialog = BuyBookBottomSheetDialog()

            val bundle = Bundle()

            // Stores the ordinal, which onCreate turns back into a page with values()[ordinal].
            bundle.putInt(KEY_INIT_PAGE, initPage.ordinal)
            bundle.putString(KEY_SOURCE_PURCHASE, sourcePurchase)
            bundle.putString(KEY_SOURCE_DIALOG, sourceDialog)
            bundle.putString(KEY_OFFER_TYPE, offerType)
            bundle.putString(KEY_OFFER_DESIGN_TYPE, offerDesign)
            bundle.putBoolean(KEY_FROM_DOWNLOAD_EPISODE, fromDownloadEpisode)
            bundle.putBoolean(KEY_DISCOUNT, wasDiscountEnabled)

            // The key is written only for a non-null id, so onCreate leaves bookId null when none
            // was given.
            bookId?.let {
                bundle.putString(KEY_BOOK_ID, bookId)
            }

            bottomFragmentDialog.arguments = bundle
            return bottomFragmentDialog
        }
    }
}
