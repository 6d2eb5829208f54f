/*
 * Renders a StrikeTextView that shows the full price text with the old price struck through,
 * taking text color and font from the dialog's theme attributes. It reads the theme through the
 * dialog's requireContext, so it relies on that context being available when it is composed.
 */
package com.valdarix.fling.feature.buy_book

import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.widget.StrikeTextView
import com.valdarix.fling.widget.getDp

internal class StrikePriceContent(
    private val fullTextWithPrices: Spanned,
    private val oldPrice: String?,
    private val dialog: BuyBookBottomSheetDialog,
    ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // toString drops any span styling, so only the plain characters reach StrikeTextView.
        val prices =fullTextWithPrices.toString()
        // A missing old price is passed on as an empty string rather than null.
        val oldPriceStrike = oldPrice ?: ""
                    // Uses a size of getDp(20) and a strike thickness of 2f.
                    StrikeTextView(
                        prices,
                        oldPriceStrike,
                        getDp(20) ,
                        Color(dialog.requireContext().getAttrColor(com.valdarix.fling.R.attr.colorTextPrimary)),
                        dialog.requireContext().getAttrFont(com.valdarix.fling.core.ui.R.attr.font_400),
                        thickness = 2f
                    )
                }
}
