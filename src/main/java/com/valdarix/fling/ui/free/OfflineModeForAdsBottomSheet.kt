/*
 * Offers a choice of two ways forward when a book is to be downloaded for offline use: one button
 * passes the download to the injected download helper, and the other opens a premium offer. The
 * premium button shows a remote RevenueCat paywall when the remote config supplies one. Otherwise
 * it picks a dialog by A/B sub-group. The sheet registers with the default EventBus in onCreate
 * and unregisters in onDestroy. It closes itself when the view model reports premium or when a
 * BookBoughtEvent arrives.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.DialogOfflineModeForAdsBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.event.BookBoughtEvent
import com.valdarix.fling.feature.blackfriday.ui.EventSplashDialog
import com.valdarix.fling.feature.blackfriday.ui.PurplePaywallDialog
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.purplePaywall.usecase.flexibleIfAllowedMode
import com.valdarix.fling.feature.revenuecat_paywall.PaywallType
import com.valdarix.fling.feature.revenuecat_paywall.RevenueCatPaywallDialog
import com.valdarix.fling.ui.book.helper.FreeFmBookDownloadHelper
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class OfflineModeForAdsBottomSheet() : Hilt_OfflineModeForAdsBottomSheet() {

    // Not kept when the system restores the sheet; a restored sheet closes (see onCreate).
    private lateinit var bookDownloadHelper: FreeFmBookDownloadHelper

    /**
     * This is the only place the helper is assigned, so callers must create the sheet through this
     * constructor. When the fragment framework re-creates it, it uses the no-argument constructor,
     * which leaves the helper unset.
     */
    constructor(bookDownloadHelper: FreeFmBookDownloadHelper) : this() {
        this.bookDownloadHelper = bookDownloadHelper
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the view code reads it
     * with !!.
     */
    private var binding: DialogOfflineModeForAdsBinding? = null
    /**
     * Scoped to this fragment, so it supplies the premium state, the paywall version and the
     * wheel-discount flag for this sheet only.
     */
    private val viewModel: PaywallFreeViewModel by viewModels()

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var localStorage: AppLocalStorage

    @Inject
    lateinit var analytics: FlingAnalitycs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering happens before the possible dismiss below. The dismissed fragment still
        // reaches onDestroy, which unregisters, so each register call is paired with an
        // unregister.
        EventBus.getDefault().register(this)
        // onCreateView reads the helper only inside click listeners. Building the view before the
        // sheet is removed therefore never touches the unset field.
        if (!::bookDownloadHelper.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogOfflineModeForAdsBinding.inflate(inflater, container, false)


        binding!!.downloadButton.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.OfflineWatchAdsClicked())
            // Both flags are false, so the helper handles the download as coming from a free user
            // who has not bought this book.
            bookDownloadHelper.onDownloadButtonClicked(isFreePremium = false, isBookBought = false)
            // The sheet closes right after handing off, whatever the helper does next.
            dismissAllowingStateLoss()
        }

        binding!!.buyPremiumButton.setOnClickListener {
            val bookId = bookDownloadHelper.bookId
            // This is null when the A/B paywall group has no value or yields no configuration. In
            // that case both branches below fall through to the sub-group switch.
            val group = remoteConfig.abTests.paywallGroup.value
                ?.getPaywallConfiguration(remoteConfig.remoteConfig)

            // The group's downgrade sub-group takes priority. For example, a group with a
            // downgrade of WeeklyDiscountSellbooks opens the buy-book flow even if the free
            // sub-group says otherwise.
            val subGroup = group?.downgradeSubscriptionGroup ?: remoteConfig.abTests.freeSubGroup.value
            // Without a book id, SubscriptionWithBook is left out of the candidate paywall types
            // passed to the group.
            val revenueCatPaywallConfiguration = if (bookId == null) {
                group?.getConfiguration(
                    localStorage,
                    PaywallType.SubscriptionWithCollection,
                    PaywallType.Subscription
                )
            } else {
                group?.getConfiguration(
                    localStorage,
                    PaywallType.SubscriptionWithBook,
                    PaywallType.SubscriptionWithCollection,
                    PaywallType.Subscription
                )
            }
            // Without a remote paywall configuration the A/B sub-group decides which offer to show
            if (revenueCatPaywallConfiguration == null) {
                when (subGroup) {
                    // Both purple sub-groups open the same dialog. flexibleIfAllowedMode derives
                    // the mode from the sub-group.
                    FreeSubGroup.WeeklyV2purple,
                    FreeSubGroup.WeeklyDiscountSellBooksV2purple -> {
                        PurplePaywallDialog.newInstance(
                            "offline",
                            flexibleIfAllowedMode(subGroup),
                            bookDownloadHelper.bookId
                        )
                            .showSingle(
                                childFragmentManager, "PurpleWoman"
                            )
                    }
                    // The two seasonal sub-groups share a dialog and differ only in the offer mode
                    // and the fragment tag.
                    FreeSubGroup.WeeklySellBooksBlackFriday -> {
                        EventSplashDialog.newInstance(
                            "offline",
                            EventOfferMode.BlackFridayWithBook,
                            bookDownloadHelper.bookId
                        ).showSingle(childFragmentManager, "BlackFriday")
                    }
                    FreeSubGroup.WeeklySellBooksChristmas -> {
                        EventSplashDialog.newInstance(
                            "offline",
                            EventOfferMode.ChristmasWithBook,
                            bookDownloadHelper.bookId
                        ).showSingle(childFragmentManager, "Christmas")
                    }
                    FreeSubGroup.WeeklyYearlySubV1,
                    FreeSubGroup.WeeklyDiscountQuarterly -> {
                        // The view event is logged before the sheet is shown. This holds only for
                        // these two sub-groups.
                        analytics.logEvent(AnalyticsEvent.PremiumOfferAdsAnnoyingViewed("popup", false))
                        RemoveAdsFlowBottomSheet.newInstance(
                            1,
                            viewModel.isWheelDiscountEnableForOffer(),
                            "offline"
                        )
                            .showSingle(this.childFragmentManager, "offer for ads")
                    }
                    // The buy-book flow starts on its option-choosing page instead of the default
                    // Start page.
                    FreeSubGroup.WeeklyDiscountSellbooks -> {
                        openDialogBuyBook(BuyBookPage.ChooseOption)
                    }
                    FreeSubGroup.WeeklyQuarterlyV2Purple -> {
                        // Only the MOONLIT app type gets the hard-offer paywall. Every other app
                        // type gets the same sheet as the else branch.
                        if (Clone.getAppType() == AppType.MOONLIT) {
                            PurpleHardOfferPaywallFragment.Companion.newInstance(
                                "offline",
                                "offline"
                            )
                                .showSingle(childFragmentManager, "PurpleHardOfferPaywall")
                        } else {
                            RemoveAdsBottomSheet.Companion.newInstance(
                                viewModel.isWheelDiscountEnableForOffer(),
                                "offline"
                            )
                                .showSingle(childFragmentManager, "offer for ads")
                        }
                    }
                    else -> {
                        RemoveAdsBottomSheet.Companion.newInstance(
                            viewModel.isWheelDiscountEnableForOffer(),
                            "offline"
                        )
                            .showSingle(childFragmentManager, "offer for ads")
                    }
                }
            } else {
                // A remote configuration overrides the sub-group choice entirely.
                RevenueCatPaywallDialog.newInstance(
                    source = "offline",
                    mode = revenueCatPaywallConfiguration,
                    bookId = bookId
                )
                    .showSingle(childFragmentManager, "RevenueCatPaywallDialog")
            }
        }

        binding!!.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The premium button is hidden when the view model's paywall version equals the Default
        // group's name. In that case the sheet only offers the download.
        binding!!.buyPremiumButton.isGone = viewModel.abPaywallVersion == FreeSubGroup.Default.groupName

        subscribeUi()

        return binding!!.root
    }

    private fun subscribeUi() {
        // This closes the sheet as soon as premium becomes true, including after a purchase made
        // in one of the child paywalls opened above.
        viewModel.isPremium.observe(viewLifecycleOwner) {
            if (it) {
                dismissAllowingStateLoss()
            }
        }

        viewModel.premiumProduct.observe(viewLifecycleOwner) { premium ->
        }
    }

    /**
     * MAIN delivery means the dismiss runs on the UI thread even if the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookBoughtEvent) {
        dismissAllowingStateLoss()
    }

    private fun openDialogBuyBook(initPage: BuyBookPage = BuyBookPage.Start) {
        val bookId = bookDownloadHelper.bookId
        // This is shown on the parent's fragment manager, unlike the other offers, which are
        // children of this sheet.
        BuyBookBottomSheetDialog.newInstance(
            "offline",
            "offline",
            "offline",
            initPage = initPage,
            wasDiscountEnabled = viewModel.isWheelDiscountEnableForOffer(),
            bookId = bookId
        )
            .showSingle(parentFragmentManager, "BuyBookDialog")
    }

    override fun onDestroyView() {
        // Clearing the binding here avoids holding the destroyed view until the fragment itself is
        // destroyed.
        binding = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        // This matches the register call in onCreate, so no events reach a destroyed sheet.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    companion object {
        const val resultKey = "OfflineModeForAdsBottomSheet"
    }
}
