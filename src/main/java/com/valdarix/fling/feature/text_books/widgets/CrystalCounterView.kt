/*
 * A horizontal toolbar widget that writes the user's crystal count into its child text view.
 */
package com.valdarix.fling.feature.text_books.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R

/**
 * The user's crystal count in the reader's toolbar (layout widget_crystal_counter).
 */
class CrystalCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setCount(count: Int) {
        // The child is looked up on every call, and the safe call makes this a no-op while the
        // layout has no such view.
        findViewById<TextView>(R.id.widget_crystal_counter_text)?.text = count.toString()
    }
}
