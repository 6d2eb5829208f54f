/*
 * Adds one styled TextView per perk string to a parent layout and registers their ids with this
 * Flow helper, which then arranges them. setup must be given the Flow's parent, and createTextView
 * builds each chip with the given background and text colour.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.children

class PerkFlow(context: Context, attrs: AttributeSet?) : Flow(context, attrs) {
    /**
     * Views are added only while parentView holds exactly one child. After the first call adds
     * perks, later calls find more children and do nothing.
     */
    fun setup(
        parentView: ViewGroup,
        perks: List<String>,
        @DrawableRes bg: Int,
        @ColorInt textColor: Int
    ) {
        // only the first time
        if (parentView.children.toList().size == 1) {
            val viewIds = IntArray(perks.size)
            for (i in perks.indices) {
                val view = createTextView(context, bg, textColor).apply {
                    text = perks[i]
                    // Flow refers to views only by id, so each new view needs a unique generated
                    // id before it is referenced.
                    id = View.generateViewId()
                    parentView.addView(this)
                }
                viewIds[i] = view.id
            }
            // With an empty perks list, no views are added and an empty id array is set.
            setReferencedIds(viewIds)
        }
    }

    private fun createTextView(
        context: Context,
        @DrawableRes bg: Int,
        @ColorInt textColor: Int
    ): TextView {
        val textView = TextView(context)
        // The size is in sp, and the padding values below are raw pixels.
        textView.textSize = 15f
        textView.setTextColor(textColor)
        textView.setPadding(20, 0, 20, 0)
        textView.setBackgroundResource(bg)
        return textView
    }
}
