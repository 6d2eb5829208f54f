/*
 * Shared binding for the two combined remove-ads screens: each screen passes the matching views
 * from its own layout, and bind sends taps to the view model and mirrors its flows back into those
 * views, all tied to the given lifecycle owner. Taps only call view model methods; no view is
 * changed directly in a click handler, so the view model's flows are what repaint the cards.
 */
package com.valdarix.fling.ui.free.combinedPaywalls

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import com.valdarix.fling.R
import com.valdarix.fling.ui.free.RemoveAdsFlowDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * The weekly and yearly cards, trial toggle, terms and buy button that the two remove-ads combined
 * screens share, bound to [viewModel]: a card selects its plan, the toggle switches the trial, and
 * the button starts the purchase from [source].
 */
internal class RemoveAdsCombinedCards(
    val weeklySub: MaterialCardView,
    val yearlySub: MaterialCardView,
    val checkboxWeekly: CheckBox,
    val checkboxYearly: CheckBox,
    val weeklyPrice: TextView,
    val priceForFullWeek: TextView,
    val oldPriceForFullWeek: TextView,
    val yearlyPrice: TextView,
    val priceForFullYear: TextView,
    val oldPriceForFullYear: TextView,
    val saveText: TextView,
    val trialCard: View,
    val daysFree: TextView,
    val toggle: ImageView,
    val notSureText: TextView,
    val subTerms: TextView,
    val buyButton: MaterialButton,
) {
    /**
     * activity is a function so the activity is looked up when the buy button is tapped rather
     * than at bind time.
     */
    fun bind(owner: LifecycleOwner, viewModel: RemoveAdsCombinedViewModel, activity: () -> Activity, source: String) {
        // A card and its checkbox both select the same plan, and the trial card and toggle both
        // flip the trial, so either touch target gives the same result.
        weeklySub.setOnClickListener { viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Weekly) }
        yearlySub.setOnClickListener { viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly) }
        checkboxWeekly.setOnClickListener { viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Weekly) }
        checkboxYearly.setOnClickListener { viewModel.changeSelectedSub(RemoveAdsFlowDialog.Sub.Yearly) }
        trialCard.setOnClickListener { viewModel.changeTrialEnabled() }
        toggle.setOnClickListener { viewModel.changeTrialEnabled() }
        buyButton.setOnClickListener { viewModel.launchPremiumPurchase(activity(), source) }

        // The flows are turned into LiveData and observed with owner, so updates arrive only while
        // the owner is started and stop for good once it is destroyed.
        viewModel.subsPrices.asLiveData().observe(owner) { prices ->
            weeklyPrice.text = prices.priceWeeklyText
            weeklyPrice.isVisible = prices.priceWeeklyVisibility
            priceForFullWeek.text = prices.formattedFullWeeklyPriceWithCurrencyFormat
            priceForFullWeek.isVisible = prices.priceFullWeeklyVisibility
            oldPriceForFullWeek.text = prices.oldPriceWeeklyText
            yearlyPrice.text = prices.priceYearlyText
            oldPriceForFullYear.text = prices.priceOldYearText
            oldPriceForFullYear.isVisible = prices.priceOldYearVisibility
            saveText.text = prices.priceFullSavingText
            priceForFullYear.text = prices.priceWeekForYearText
            // Terms are recomputed after every price change; the result comes back through
            // subTermsSubscription, observed at the end of bind.
            viewModel.updateSubsTerms()
        }
        // For example Yearly checks only checkboxYearly; a value that is neither Weekly nor Yearly
        // leaves both unchecked.
        viewModel.selectedSub.asLiveData().observe(owner) { selected ->
            checkboxWeekly.isChecked = selected == RemoveAdsFlowDialog.Sub.Weekly
            checkboxYearly.isChecked = selected == RemoveAdsFlowDialog.Sub.Yearly
        }
        viewModel.trialEnabled.asLiveData().observe(owner) { enabled ->
            notSureText.text = notSureText.context.getString(
                if (enabled) R.string.paywall_screen_text_trial_enabled else R.string.paywall_screen_text_not_sure
            )
            // On and off each pick both the explanatory text and the toggle drawable.
            toggle.setImageResource(if (enabled) R.drawable.toggle_offer_on else R.drawable.toggle_offer_off)
        }
        viewModel.trialCardVisibility.asLiveData().observe(owner) { trialCard.isVisible = it }
        viewModel.daysFreeVisibility.asLiveData().observe(owner) { daysFree.isVisible = it }
        viewModel.subTermsSubscription.observe(owner) { subTerms.text = it }
    }
}
