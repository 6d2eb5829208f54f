/*
 * A dialog that offers premium or crystals. Its arguments give the purchase source and the crystal
 * demand. The fragment-scoped PremiumPageViewModel supplies the selected offer, which drives the
 * price and terms text, and the premium status. Buying starts the store purchase; once the status
 * turns true, a PremiumReceivedDialog is requested over EventBus and this dialog closes. The
 * crystals button opens GiftsFragmentDialog for the demand and closes this dialog.
 */
package com.valdarix.fling.feature.paywall_with_offers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogPaywallWithBookBinding
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.ui.free.formatOfferPrice
import com.valdarix.fling.ui.free.formatTermsOfUse
import com.valdarix.fling.ui.store.GiftsFragmentDialog
import com.valdarix.fling.ui.store.PremiumPageViewModel
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

/**
 * Shown when unlocking a story needs more crystals than the user has and premium is suggested:
 * premium with its price (bought through the store), or the crystal store for the missing
 * crystals.
 */
@AndroidEntryPoint
class PaywallWithBookDialog : Hilt_PaywallWithBookDialog() {

    /**
     * Scoped to this dialog; its factory comes from the base class.
     */
    private val viewModel: PremiumPageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogPaywallWithBookBinding.inflate(inflater, container, false)
        // A missing source defaults to "book".
        val source = arguments?.getString(KEY_SOURCE) ?: "book"
        // Read with the deprecated untyped getter and cast; a missing demand gives null.
        @Suppress("DEPRECATION")
        val demand = arguments?.getSerializable(KEY_DEMAND) as GiftsFragmentDialog.CrystalDemandData?
        b.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // Passes the activity, the source and a fixed placement name.
        b.buyPremiumButton.setOnClickListener { viewModel.launchPremiumPurchase(requireActivity(), source, "paywall_with_book") }
        // Shows 0 when no demand was given.
        b.crystalsButton.text = getString(R.string.premium_paywall_with_book_crystals, demand?.requiredCrystals ?: 0)
        b.crystalsButton.setOnClickListener {
            // Shown on the parent's manager because this dialog is dismissed right after; with no
            // demand, the button only closes the dialog.
            demand?.let { GiftsFragmentDialog.newInstance(it).showSingle(parentFragmentManager, "GiftsDialog") }
            dismissAllowingStateLoss()
        }
        viewModel.premiumProduct.observe(viewLifecycleOwner) {
            // Each product emission reads the selected offer again; when there is none, the
            // earlier text stays.
            val offer = viewModel.getSelectedOffer() ?: return@observe
            // With a free phase the weekly price after it is shown, otherwise the starting weekly
            // price; the terms below use the same price.
            val price = if (offer.hasFreePhase()) offer.baseWeekPrice() else offer.startWeekPrice()
            b.priceText.text = formatOfferPrice(requireContext(), price, null, offer.hasFreePhase(), null)
            formatTermsOfUse(
                b.subTerms, price, getString(R.string.week_for_terms),
                if (offer.hasFreePhase()) R.string.remove_ads_dialog_terms_of_use else R.string.remove_ads_dialog_terms_of_use_without_trial
            )
        }
        viewModel.premiumStatusFlow.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                // The posted command receives the manager it should use from whoever handles the
                // event, so the dialog can still be shown after this one is gone.
                EventBus.getDefault().post(FragmentCommandEvent { PremiumReceivedDialog.newInstance().showSingle(it, "No Ads") })
                dismissAllowingStateLoss()
            }
        }
        return b.root
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_DEMAND = "crystalDemand"

        /**
         * The demand goes into the bundle as a Serializable, matching the getSerializable read in
         * onCreateView.
         */
        fun newInstance(source: String, data: GiftsFragmentDialog.CrystalDemandData): DialogFragment =
            PaywallWithBookDialog().apply { arguments = bundleOf(KEY_SOURCE to source, KEY_DEMAND to data) }
    }
}
