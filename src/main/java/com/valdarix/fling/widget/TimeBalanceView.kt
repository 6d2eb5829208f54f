/*
 * Shows a remaining time balance as hours and minutes in a child text view and tints it by how
 * much time is left. The text view is found in onFinishInflate, so neither setter may run before
 * inflation finishes. Both setters format the seconds the same way and share one private color
 * resolver; they differ only in how a large balance is colored.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdarix.fling.R
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.formatAsTimeBalance
import com.valdarix.fling.utils.getAttrColor

class TimeBalanceView : LinearLayout {

    /**
     * A setter called before onFinishInflate throws, because this lateinit field is still unset.
     */
    private lateinit var timeCounterView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        timeCounterView = findViewById(R.id.time_balance_counter)
    }

    fun setBalance(seconds: Long) {
        val text = formatAsTimeBalance(
            seconds,
            context.getString(R.string.hours_short),
            context.getString(R.string.minutes_short)
        )
        // An equal string is not written again, but the color is still applied on every call.
        if (text != timeCounterView.text) {
            timeCounterView.text = text
        }
        timeCounterView.setTextColor(resolveBalanceColor(seconds))
    }

    fun setBalanceWithTheme(seconds: Long, darkMode: Boolean) {
        val text = formatAsTimeBalance(
            seconds,
            context.getString(R.string.hours_short),
            context.getString(R.string.minutes_short)
        )
        if (text != timeCounterView.text) {
            timeCounterView.text = text
        }
        timeCounterView.setTextColor(resolveBalanceColor(seconds, darkMode))
    }

    /**
     * Checks run lowest first: 10 seconds is red, 100 gets the warning color, and 240 or more is
     * normal; negative balances are red. With a null darkMode the theme attribute sets the normal
     * color; otherwise true gives white and false gives black.
     */
    private fun resolveBalanceColor(balanceSec: Long, darkMode: Boolean? = null): Int {
        val colorValue = when {
            balanceSec < 30 -> context.getAttrColor(R.attr.colorTimeBalanceRed)
            balanceSec < 240 -> {
                // For this app type the warning band uses a fixed parsed color instead of the
                // theme attribute.
                if (Clone.appType == AppType.RICH_NOVEL) {
                    Color.parseColor("#F39200")
                } else {
                    context.getAttrColor(R.attr.colorTimeBalanceYellow)
                }
            }
            else -> {
                if (darkMode == null)
                    context.getAttrColor(R.attr.colorTimeBalanceNormal)
                else
                    ContextCompat.getColor(context, if (darkMode) R.color.white else R.color.black)
            }
        }
        return colorValue
    }
}
