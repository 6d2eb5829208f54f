/*
 * Robolectric tests for two widgets inflated under the app's theme: the time-balance counter,
 * whose text and colour follow a balance given in seconds, and UnlockButton, whose price, discount
 * badge, title and corner radius come from setInfo and from attributes.
 */
package com.valdarix.fling.widget

import android.app.Application
import org.robolectric.annotation.Config
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.valdarix.fling.R
import com.valdarix.fling.databinding.LayoutTimeBalanceCounterBinding
import com.valdarix.fling.utils.getAttrColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetsTest {

    /**
     * Expected colours are resolved through this themed context, so the assertions follow whatever
     * Theme_Fling assigns to each attribute rather than fixed colour values.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Fling)

    @Test
    fun timeBalanceShowsHoursAndMinutesColouredByWhatIsLeft() {
        val view = LayoutTimeBalanceCounterBinding.inflate(LayoutInflater.from(context)).root
        val counter = view.requireViewById<android.widget.TextView>(R.id.time_balance_counter)

        // 3900 seconds is 65 minutes, which shows as "1h 5m"; with this much left the counter
        // keeps the normal colour.
        view.setBalance(3900)
        assertEquals("1h 5m", counter.text.toString())
        assertEquals(context.getAttrColor(R.attr.colorTimeBalanceNormal), counter.currentTextColor)

        // 200 seconds is 3 minutes 20 seconds; the leftover seconds are dropped from the text, and
        // the colour turns yellow.
        view.setBalance(200)
        assertEquals("3m", counter.text.toString())
        assertEquals(context.getAttrColor(R.attr.colorTimeBalanceYellow), counter.currentTextColor)

        // At 20 seconds only the colour is checked, and it is expected to be red.
        view.setBalance(20)
        assertEquals(context.getAttrColor(R.attr.colorTimeBalanceRed), counter.currentTextColor)
    }

    @Test
    fun unlockButtonShowsPriceAndBadgeAndKeepsItsCornerRadius() {
        // The button reads its corner radius and main title from these attributes, as it would
        // from a layout file.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.roundCorners, "12px")
            .addAttribute(R.attr.textMainTitle, "Unlock")
            .build()
        val button = UnlockButton(context, attrs)
        // With oldPrice 0 the price_without_discount view is expected to be gone, while the 30
        // percent discount still shows as the "-30%" badge.
        button.setInfo(currentPrice = 9, oldPrice = 0, percentDiscount = 30)

        val price = button.requireViewById<android.widget.TextView>(R.id.price_discount)
        assertEquals(View.VISIBLE, price.visibility)
        assertEquals("9", price.text.toString())
        assertEquals(View.GONE, button.requireViewById<View>(R.id.price_without_discount).visibility)
        assertEquals("-30%", button.requireViewById<android.widget.TextView>(R.id.discount_percent_badge).text.toString())
        assertEquals("Unlock", button.requireViewById<android.widget.TextView>(R.id.main_title).text.toString())
        // The radius is read in pixels and used as is.
        val background = button.requireViewById<View>(R.id.button_buy_all_pack).background as GradientDrawable
        assertEquals(12f, background.cornerRadius, 0.01f)
    }
}
