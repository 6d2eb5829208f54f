/*
 * Helpers for the snack pub: one colors an inflated layout by scheme, the other finds the
 * container a bar attaches to. The color helper picks one content color for the title, subtitle
 * and close icon and one background tint, with White depending on the app type, then sets the
 * pub's background drawable. The parent search walks up from a view and returns the first
 * CoordinatorLayout or content frame, or else the outermost other FrameLayout.
 */
package com.valdarix.fling.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valdarix.fling.R
import com.valdarix.fling.databinding.WidgetSnackpubBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor

internal fun WidgetSnackpubBinding.setColorScheme(colorScheme: FlingSnackpub.ColorScheme) {
    val contentColor = when (colorScheme) {
        FlingSnackpub.ColorScheme.White -> {
            // For White, LOVELIT uses fixed color resources, while other app types use theme
            // attributes.
            when (Clone.appType) {
                AppType.LOVELIT -> root.context.getColor(R.color.textPrimary)
                else -> root.context.getAttrColor(R.attr.colorIllustratedStoriesPink)
            }
        }
        FlingSnackpub.ColorScheme.Purple -> root.context.getAttrColor(R.attr.colorHelpTooltipTextDark)
        FlingSnackpub.ColorScheme.DarkBlue -> root.context.getAttrColor(R.attr.colorHelpDarkTooltipText)
    }

    title.setTextColor(contentColor)
    subtitle.setTextColor(contentColor)
    closeButton.imageTintList = ColorStateList.valueOf(contentColor)

    val backgroundColor = when (colorScheme) {
        FlingSnackpub.ColorScheme.White -> {
            when (Clone.appType) {
                AppType.LOVELIT -> root.context.getColor(R.color.primaryAccent)
                else -> root.context.getAttrColor(R.attr.colorWhite)
            }
        }
        FlingSnackpub.ColorScheme.Purple -> root.context.getAttrColor(R.attr.colorHelpTooltipBackground)
        FlingSnackpub.ColorScheme.DarkBlue -> root.context.getAttrColor(R.attr.colorHelpDarkTooltipBackground)
    }

    root.apply {
        // The tint is a view property, so it also applies to the drawable set on the next line.
        backgroundTintList = ColorStateList.valueOf(backgroundColor)
        setBackgroundResource(R.drawable.bg_snackpub)
    }
}

internal fun findSuitableParent(view: View?): ViewGroup? {
    var currentView = view
    var fallback: ViewGroup? = null
    // do-while: a null view still makes one pass and returns null.
    do {
        if (currentView is CoordinatorLayout) {
            return currentView
        } else if (currentView is FrameLayout) {
            if (currentView.id == android.R.id.content) {
                return currentView
            } else {
                // Overwritten on every FrameLayout reached, so the outermost one is kept if
                // nothing better turns up.
                fallback = currentView
            }
        }
        if (currentView != null) {
            val parent = currentView.parent
            // The walk stops when the parent is not a View, such as at the top of the hierarchy.
            currentView = if (parent is View) parent else null
        }
    } while (currentView != null)
    return fallback
}
