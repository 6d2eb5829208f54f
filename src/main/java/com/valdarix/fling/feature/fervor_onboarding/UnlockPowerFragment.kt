/*
 * Shows the premium paywall page with a yearly and a weekly plan card, a purchase button, policy
 * and terms links and an optional close button. onCreateView inflates the binding, registers
 * observers on the view model first, and then applies the default yearly selection and the click
 * listeners. Product prices from the view model fill the two cards. The premium status switches
 * the page between its offer state and its owned state, and moves to the next page once the user
 * is subscribed. Tapping a card restyles both cards and stores the chosen plan in the view model's
 * selectedOfferIndex.
 */
package com.valdarix.fling.feature.fervor_onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentUnlockPowerBinding
import com.valdarix.fling.databinding.WidgetFervorSubsBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.SubscriptionFervor
import com.valdarix.fling.ui.store.GiftsFragmentDialog
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.colorSpanned
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.open
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UnlockPowerFragment : Hilt_UnlockPowerFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    /**
     * Set only between onCreateView and onDestroyView. The listeners and observers use the binding
     * passed to them rather than this field.
     */
    private var binding: FragmentUnlockPowerBinding? = null

    /**
     * Created on first access, which happens in subscribeUi during onCreateView, so the parent
     * fragment at that moment fixes the scope for the rest of the fragment's life.
     */
    private val viewModel: FervorOnBoardingViewModel by lazy {
        createViewModel()
    }

    /**
     * Observers are registered before setupUi writes the unsubscribed, yearly-selected defaults.
     * Lifecycle-bound observers only receive values once the view lifecycle has started, so values
     * they deliver replace those defaults.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUnlockPowerBinding.inflate(inflater).apply {
            subscribeUi(this)
            setupUi(this)
        }

        return binding!!.root
    }

    /**
     * Clearing the binding lets the view hierarchy be released while the fragment instance itself
     * stays alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    //setup/restore item, listeners and etc.
    private fun setupUi(b: FragmentUnlockPowerBinding) {
        //set/restore
        updateDataPremium(b, false)
        // Year is the preselected plan. This call also writes YEAR into the view model's selection
        // each time the view is created, replacing any earlier choice.
        setEnterTypeSubscription(b, true)
        updatePaddingForTabOfGift(b)

        b.subsYear.root.setOnClickListener {
            analytics.reportEvent("Monetization_Premium_SecondStep_ChangePeriod_Clicked")
            setEnterTypeSubscription(b, true)
        }
        b.subsWeek.root.setOnClickListener {
            analytics.reportEvent("Monetization_Premium_SecondStep_ChangePeriod_Clicked")
            setEnterTypeSubscription(b, false)
        }
        b.continueUnlockPower.setOnClickListener {
            analytics.reportEvent("Monetization_Premium_Start_Clicked")
            viewModel.launchPremiumPurchase(requireActivity())
        }
        b.unlockPowerPolicyLabel.setOnClickListener {
            Uri.parse(getString(R.string.app_privacy_policy)).open(requireContext())
        }
        b.unlockPowerTermsLabel.setOnClickListener {
            Uri.parse(getString(R.string.app_terms_of_use)).open(requireContext())
        }
        //skip paywall button
        b.closeButton.apply {
            // Shown only outside GiftsFragmentDialog and only when remote config allows skipping.
            // The click listener is attached only in the visible case.
            isVisible = parentFragment !is GiftsFragmentDialog && remoteConfig.isFervorPaywallCancellable

            if (isVisible) setOnClickListener {
                analytics.reportEvent("Monetization_Premium_Test_Skipped_Clicked")
                canClosePaywall()
            }
        }
    }

    //subscribe ui for listeners
    private fun subscribeUi(b: FragmentUnlockPowerBinding) {
        // Each adjustable offer is routed by its base plan id. The weekly amount goes positionally
        // into priceWeek and the yearly amount goes by name into priceYear. Ids that match neither
        // plan are ignored, so one emission can run updateOfferUi once per plan.
        viewModel.premiumProduct.observe(viewLifecycleOwner) { item ->
            item.adjustableFervorOffers().forEach {
                val currencyLabel = it.currencyLabel
                when (it.offer.basePlanId) {
                    SubscriptionFervor.WEEK.offerId -> updateOfferUi(
                        b,
                        it.amountFromPrice,
                        currencyLabel = currencyLabel
                    )
                    SubscriptionFervor.YEAR.offerId -> updateOfferUi(
                        b,
                        priceYear = it.amountFromPrice,
                        currencyLabel = currencyLabel
                    )
                }
            }
        }
        //listen status of subscribe
        viewModel.premiumStatusFlow.observe(viewLifecycleOwner) { subscribed ->
            updateDataPremium(b, subscribed)

            //close page once premium is active
            if (subscribed) canClosePaywall()
        }
    }

    /**
     * setPadding replaces all four paddings. Inside the gifts dialog, the scroll view gets only a
     * 50dp top inset and the root gets only a 30dp bottom inset, both converted to pixels.
     */
    private fun updatePaddingForTabOfGift(b: FragmentUnlockPowerBinding) {
        if (parentFragment is GiftsFragmentDialog) {
            b.nestedScrollUnlockPower.setPadding(0, 50.dpToPxInt(), 0, 0)
            b.root.setPadding(0, 0, 0, 30.dpToPxInt())
        }
    }

    //set data for premium fervor
    private fun updateDataPremium(b: FragmentUnlockPowerBinding, subscribed: Boolean) {
        //update data
        val titleText = if (!subscribed) {
            // When unsubscribed, the pink span covers the app name plus the premium label at the
            // end of the paywall title. When subscribed, titleText is only the premium label, and
            // the span targets that text inside the got-premium string.
            getString(R.string.app_name) + " " + getString(R.string.text_premium)
        } else getString(R.string.text_premium)
        val titlePaywallText =
            if (!subscribed) getString(R.string.fervor_paywall_title) + " " + titleText
            else getString(R.string.paywall_screen_title_got_premium)

        b.titlePaywall.text = titlePaywallText
            .colorSpanned(
                substring = titleText,
                foregroundColor = ContextCompat.getColor(requireContext(), R.color.fervor_onboard_pink)
            )

        //hide/show for premium user
        b.subsYear.root.isVisible = !subscribed
        b.subsWeek.root.isVisible = !subscribed
        b.continueUnlockPower.isVisible = !subscribed
        b.imageGotPremium.isVisible = subscribed
    }

    /**
     * Both the close button and an active subscription leave the paywall through this call, which
     * asks the view model for the next page.
     */
    private fun canClosePaywall() {
        viewModel.setNextPage()
    }

    //apply data for type of subscription
    private fun setEnterTypeSubscription(b: FragmentUnlockPowerBinding, isEnterYear: Boolean) = b.run {
        // The year card always gets isYearSubs true and the week card gets the default false, so
        // their labels, crossed-out price and discount badge stay fixed. Only the highlight
        // follows isEnterYear.
        setTypeSubscription(subsYear, isEnterYear, true)
        setTypeSubscription(subsWeek, !isEnterYear)
        viewModel.selectedOfferIndex.value = if (isEnterYear) SubscriptionFervor.YEAR else SubscriptionFervor.WEEK
    }

    private fun setTypeSubscription(b: WidgetFervorSubsBinding, isEnable: Boolean, isYearSubs: Boolean = false) {
        // A selected card gets a pink background, background-coloured text and a checked box. An
        // unselected card inverts this, with a transparent background and pink text.
        b.cardSubs.setCardBackgroundColor(if (isEnable) colorFromAttr(R.attr.colorFervorOnboardPink) else colorFromAttr(R.attr.colorTransparent))
        b.subPeriod.text =
            if (isYearSubs) getString(R.string.paywall_screen_text_yearly) else getString(R.string.paywall_screen_text_weekly)

        b.subPeriod.setTextColor(if (isEnable) colorFromAttr(R.attr.colorBgFervor) else colorFromAttr(R.attr.colorFervorOnboardPink))
        b.price.setTextColor(if (isEnable) colorFromAttr(R.attr.colorBgFervor) else colorFromAttr(R.attr.colorFervorOnboardPink))
        b.priceWithoutDiscount.setTextColor(if (isEnable) colorFromAttr(R.attr.colorBgFervor) else colorFromAttr(R.attr.colorFervorOnboardPink))
        b.priceWithoutDiscount.isVisible = isYearSubs
        b.checkboxSubs.isChecked = isEnable
        b.percentDiscount.isVisible = isYearSubs
    }

    /**
     * Resolves a theme attribute rather than a color resource, so the result follows the current
     * theme.
     */
    private fun colorFromAttr(@AttrRes color: Int) = requireContext().getAttrColor(color)


    private fun updateOfferUi(
        binding: FragmentUnlockPowerBinding,
        priceWeek: Float? = null,
        priceYear: Float? = null,
        currencyLabel: String = ""
    ) {
        binding.subsYear.percentDiscount.text = "-92%"

        priceYear?.let {
            binding.subsYear.price.text =
                getString(R.string.text_price_peer_year, "$currencyLabel$it").fromHtml()
        }

        // The weekly price also fills the yearly card's undiscounted price as 52 weeks. For
        // example, currency label "$" and 2.5 give "$130.0", because the Float is printed as is,
        // without rounding to cents.
        priceWeek?.let {
            binding.subsYear.priceWithoutDiscount.text =
                "$currencyLabel${it * 52}"
            binding.subsWeek.price.text = getString(R.string.text_price_peer_week, "$currencyLabel$it").fromHtml()
        }
    }

    /**
     * Scopes the view model to the parent FervorOnBoardingFragment when hosted inside it, so page
     * navigation and the chosen offer are shared with the onboarding flow. Anywhere else,
     * including inside GiftsFragmentDialog, the view model belongs to this fragment alone.
     */
    private fun createViewModel(): FervorOnBoardingViewModel {
        // Share the VM with the parent onboarding fragment when hosted inside it
        return ViewModelProvider(
            if (parentFragment is FervorOnBoardingFragment) requireParentFragment() else this
        ).get(FervorOnBoardingViewModel::class.java)
    }
}
