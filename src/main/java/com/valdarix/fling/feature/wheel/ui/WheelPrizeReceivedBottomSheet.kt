/*
 * Builds the prize sheet from the BonusType in its arguments, shows the text for that prize and
 * reports its closing to the parent fragment manager. It must be created through newInstance,
 * since onCreateView requires the argument under BONUS and casts it to BonusType. The result
 * bundle is empty, so a listener learns only that the sheet closed and must know the prize itself.
 */
package com.valdarix.fling.feature.wheel.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.valdarix.fling.FlingParams
import com.valdarix.fling.R
import com.valdarix.fling.feature.wheel.BonusType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the prize the wheel stopped on. Closing it, by its button or otherwise, sets the fragment
 * result "WheelPrizeReceivedBottomSheet", on which the wheel grants the prize.
 */
class WheelPrizeReceivedBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_wheel_prize_received, container, false)
        @Suppress("DEPRECATION")
        val bonus = requireArguments().getSerializable(BONUS) as BonusType
        // An Empty prize leaves the text blank; both discount prizes share one text, filled with
        // the percentage from FlingParams.
        ViewCompat.requireViewById<TextView>(view, R.id.wheel_prize_text).text = when (bonus) {
            is BonusType.Minutes -> getString(R.string.text_plus_minutes, bonus.count)
            is BonusType.Crystalls -> getString(R.string.wheel_prize_text_crystals, bonus.count)
            is BonusType.FreeSpin -> getString(R.string.wheel_prize_text_free_spin)
            is BonusType.Discount, is BonusType.DiscountFree -> getString(R.string.wheel_dialog_text_prize_discount_title, FlingParams.percentDiscountWheelPrize)
            is BonusType.Empty -> ""
        }
        ViewCompat.requireViewById<Button>(view, R.id.wheel_prize_collect).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal, by the button, back or a tap outside, so the prize is
        // granted however the sheet closes; the listener must be registered on the parent fragment
        // manager.
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf())
        super.onDismiss(dialog)
    }

    companion object {
        private const val BONUS = "bonus"
        private const val RESULT_KEY = "WheelPrizeReceivedBottomSheet"

        fun newInstance(bonus: BonusType) = WheelPrizeReceivedBottomSheet().apply {
            arguments = bundleOf(BONUS to bonus)
        }
    }
}
