package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The draggable wheel badge over the screens. While a wheel discount runs it shows the time left,
 * in its child tagged "furry_offer_time".
 */
class FurryWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val offerTime: TextView? get() = findViewWithTag("furry_offer_time")

    fun setOfferTimerVisibility(isVisible: Boolean) {
        offerTime?.isVisible = isVisible
    }

    fun setOfferTime(time: String) {
        offerTime?.text = time
    }
}
