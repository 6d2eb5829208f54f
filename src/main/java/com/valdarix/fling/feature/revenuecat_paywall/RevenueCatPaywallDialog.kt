/*
 * Hosts a RevenueCat Paywall composable in a full-screen dialog, with a custom PurchaseLogic:
 * subscription packages go to a premium purchase, other packages go to a book purchase, and one
 * package identifier opens a collection screen instead. Launch options are stored in the fragment
 * arguments by newInstance and read back through getters. The view model supplies the offering,
 * the premium status and the offer countdown text. Once premium is reported, a received dialog is
 * requested over EventBus and this dialog closes; when it is dismissed, a show-splash flag is sent
 * as a fragment result if the arguments name a dismiss event key.
 */
package com.valdarix.fling.feature.revenuecat_paywall

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogRevenuecatPaywallBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.showSingle
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import com.revenuecat.purchases.ui.revenuecatui.PurchaseLogic
import com.revenuecat.purchases.ui.revenuecatui.PurchaseLogicResult
import com.revenuecat.purchases.ui.revenuecatui.extensions.isSubscription
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class RevenueCatPaywallDialog : Hilt_RevenueCatPaywallDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    private val viewModel: RevenueCatPaywallViewModel by viewModels()

    /**
     * Falls back to "home" when no source argument is present.
     */
    private val source: String get() = arguments?.getString("source") ?: "home"

    private val bookId: String? get() = arguments?.getString("bookId")

    /**
     * Evaluates to false both when the arguments are null and when the key is missing.
     */
    private val enableTimer: Boolean
        get() = arguments?.getBoolean("enableTimer") ?: false

    /**
     * Every path returns Success as soon as the work is handed off to the view model, so the
     * Paywall's result does not reflect whether the store purchase finished; premium status
     * arrives later through isUserPremium.
     */
    private val purchaseLogic = object : PurchaseLogic {
        override suspend fun performPurchase(
            activity: Activity,
            rcPackage: Package,
        ): PurchaseLogicResult {
            // The editors' choice package opens the collection instead of starting a purchase
            if (rcPackage.identifier == "editors_choice_collection") {
                gotoCollection(rcPackage.identifier)
                return PurchaseLogicResult.Success
            }

            // Subscriptions take the premium flow; any other product is treated as a book purchase
            // tied to the bookId argument.
            if (rcPackage.isSubscription()) {
                viewModel.launchPremiumPurchase(requireActivity(), source, rcPackage)
            } else {
                viewModel.launchBookPurchase(
                    requireActivity(),
                    source,
                    rcPackage.product.id,
                    bookId.orEmpty(),
                )
            }
            return PurchaseLogicResult.Success
        }

        override suspend fun performRestore(customerInfo: CustomerInfo): PurchaseLogicResult {
            return PurchaseLogicResult.Success
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return DialogRevenuecatPaywallBinding.inflate(inflater, container, false).apply {
            initUi(this)
            subscribeUi(this)
        }.root
    }

    /**
     * With the timer enabled, back presses and outside taps cannot cancel the dialog, so it closes
     * only through the close button, a premium purchase or the collection path.
     */
    private fun initUi(binding: DialogRevenuecatPaywallBinding) = with(binding) {
        btnClose.applyStatusBarsMargin()

        if (enableTimer) {
            dialog?.setCancelable(false)
        }

        updateStateCloseDialog(this, enableTimer)

        btnClose.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun subscribeUi(binding: DialogRevenuecatPaywallBinding) = with(binding) {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state?.offering != null) {
                val offering = copyOffering(state)
                progressBar.isVisible = false
                composeView.setContent {
                    Paywall(
                        options = PaywallOptions.Builder { }
                            .setOffering(offering = offering)
                            .setPurchaseLogic(purchaseLogic)
                            .setShouldDisplayDismissButton(false)
                            .build()
                    )
                }
            }
        }

        // Showing PremiumReceivedDialog is delegated through an EventBus command that carries a
        // fragment manager, because this dialog dismisses itself right after posting.
        viewModel.isUserPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                EventBus.getDefault()
                    .post(FragmentCommandEvent { fragmentManager ->
                        PremiumReceivedDialog.newInstance().showSingle(
                            fragmentManager,
                            "No Ads"
                        )
                    })
                dismissAllowingStateLoss()
            }
        }

        viewModel.formattedOfferTime.observe(viewLifecycleOwner) { offerRemainingTime ->
            btnClose.updateTime(offerRemainingTime)
        }
    }

    private fun gotoCollection(collectionId: String) {
        // The A/B test group id feeds the offer_design analytics value, with "revenue_cat_paywall"
        // as the fallback when no configuration resolves.
        val paywallConfiguration = remoteConfig.abTests.paywallGroup.value?.getPaywallConfiguration(
            remoteConfig.remoteConfig
        )

        val groupId = paywallConfiguration?.groupId ?: "revenue_cat_paywall"
        val offerType = viewModel.state.value?.offering?.identifier ?: "revenue_cat_paywall"

        analytics.logEvent(
            AnalyticsEvent(
                name = "Premium_Offer_GoTo_Collection_Clicked",
                params = mapOf(
                    "offer_type" to offerType,
                    "offer_design" to viewModel.mode.toAnalytics(groupId),
                )
            )
        )
        analytics.logEvent(
            AnalyticsEvent.CollectionOpened(
                offerType,
                "editorschoice",
                "Collection",
                getUserSegment(appLocalStorage)
            )
        )
        // Opens the category screen for the tapped package identifier, marked as a Collection
        // group.
        findNavController().navigateSafe(
            R.id.nav_action_category_global,
            bundleOf(
                "categoryId" to collectionId,
                "groupType" to BookGroupType.Collection
            )
        )
        // The flag is cleared before dismissing because onDismiss reads it from the arguments, so
        // the listener receives false for this path.
        arguments?.putBoolean(SHOW_SPLASH_KEY, false)
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked() {
        viewModel.onCloseClicked()
        dismissAllowingStateLoss()
    }

    private fun updateStateCloseDialog(
        binding: DialogRevenuecatPaywallBinding,
        isContainsTimer: Boolean,
    ) = with(binding) {
        btnClose.updateState(isContainsTimer)
        viewModel.updateStateCloseDialog(isContainsTimer)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A result is sent only when a dismiss event key was supplied. Because SHOW_SPLASH_KEY
        // defaults to true, a plain close reports true and only the collection path reports false.
        arguments?.getString("dismissEventKey")?.let { eventKey ->
            arguments?.getBoolean(SHOW_SPLASH_KEY, true)?.let { showSplash ->
                setFragmentResult(
                    eventKey,
                    bundleOf(SHOW_SPLASH_KEY to showSplash)
                )
            }
        }
        super.onDismiss(dialog)
    }

    companion object {

        const val SHOW_SPLASH_KEY = "show_splash_key"

        /**
         * The mode is stored as the Int returned by mode(), and bookId may be stored as null.
         */
        fun newInstance(
            source: String,
            mode: PaywallType,
            bookId: String? = null,
            enableTimer: Boolean = false,
        ): RevenueCatPaywallDialog {
            return RevenueCatPaywallDialog().also { dialog ->
                dialog.arguments = bundleOf().apply {
                    putString("source", source)
                    putInt("mode", mode.mode())
                    putString("bookId", bookId)
                    putBoolean("enableTimer", enableTimer)
                }
            }
        }
    }

    /**
     * Applies a full-screen style so the paywall covers the whole window instead of a floating
     * dialog box.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }
}
