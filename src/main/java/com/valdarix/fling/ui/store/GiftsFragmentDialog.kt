package com.valdarix.fling.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogGiftsStoreBinding
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

/**
 * The store: gifts, crystals and premium tabs (StorePage), opened at the "page" argument. The
 * premium tab shows the subscription offer with its price and buys it; "dialog" = "ads" opens
 * the ads-for-crystals dialog on top.
 */
@AndroidEntryPoint
class GiftsFragmentDialog : Hilt_GiftsFragmentDialog() {

    /** Crystals an unlock needs and whether premium should be offered instead. */
    data class CrystalDemandData(
        val requiredCrystals: Int,
        val suggestPremium: Boolean,
    ) : Serializable

    private val premiumViewModel: PremiumPageViewModel by viewModels()
    private var binding: DialogGiftsStoreBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogGiftsStoreBinding.inflate(inflater, container, false)
        binding = b
        b.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        b.tabGifts.setOnClickListener { showPage(StorePage.Gift) }
        b.tabCrystals.setOnClickListener { showPage(StorePage.CrystalStore) }
        b.tabPremium.setOnClickListener { showPage(StorePage.PremiumSubscription) }
        premiumViewModel.premiumProduct.observe(viewLifecycleOwner) { updatePremiumPage() }
        premiumViewModel.selectedOfferIndex.observe(viewLifecycleOwner) { updatePremiumPage() }
        premiumViewModel.premiumStatusFlow.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                EventBus.getDefault().post(FragmentCommandEvent { PremiumReceivedDialog.newInstance().showSingle(it, "No Ads") })
                dismissAllowingStateLoss()
            }
        }
        showPage(StorePage.fromIndex(arguments?.getInt(ARG_PAGE) ?: StorePage.Gift.index))
        if (savedInstanceState == null && arguments?.getString(ARG_DIALOG) == "ads") {
            AdsForCrystalDialog().showSingle(childFragmentManager, "AdsForCrystal")
        }
        return b.root
    }

    private var page = StorePage.Gift

    private fun showPage(newPage: StorePage) {
        page = newPage
        val b = binding ?: return
        b.storePagePrices.removeAllViews()
        when (newPage) {
            StorePage.Gift -> {
                b.storePageTitle.text = getString(R.string.premium_store_gifts)
                b.storeAction.text = getString(R.string.premium_store_tab_gifts)
                b.storeAction.setOnClickListener { RewardsFragment.newInstance().showSingle(childFragmentManager, "Rewards") }
            }
            StorePage.CrystalStore -> {
                b.storePageTitle.text = getString(R.string.premium_store_crystals)
                b.storeAction.text = getString(R.string.ads_crystals_dialog_button_watch)
                b.storeAction.setOnClickListener { AdsForCrystalDialog().showSingle(childFragmentManager, "AdsForCrystal") }
            }
            StorePage.PremiumSubscription -> {
                b.storePageTitle.text = getString(R.string.premium_received_dialog_text_enjoy)
                b.storeAction.text = getString(R.string.premium_action_get_premium)
                b.storeAction.setOnClickListener {
                    premiumViewModel.launchPremiumPurchase(requireActivity(), "store", "store")
                }
                updatePremiumPage()
            }
        }
    }

    /** One row per offer with its price; a tap selects it. */
    private fun updatePremiumPage() {
        val b = binding ?: return
        if (page != StorePage.PremiumSubscription) return
        b.storePagePrices.removeAllViews()
        val offers = premiumViewModel.premiumProduct.value?.adjustableOffers().orEmpty()
        val selected = premiumViewModel.selectedOfferIndex.value
        offers.forEachIndexed { index, offer ->
            val row = com.google.android.material.button.MaterialButton(requireContext()).apply {
                text = offer.offer.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice ?: ""
                isSelected = index == selected
                alpha = if (index == selected) 1f else 0.6f
                setOnClickListener { premiumViewModel.selectedOfferIndex.value = index }
            }
            b.storePagePrices.addView(row)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    companion object {
        private const val ARG_PAGE = "page"
        private const val ARG_DIALOG = "dialog"
        private const val ARG_DEMAND = "crystalDemand"

        fun newInstance(demand: CrystalDemandData) = GiftsFragmentDialog().apply {
            arguments = bundleOf(ARG_PAGE to StorePage.CrystalStore.index, ARG_DEMAND to demand)
        }
    }
}
