package com.valdarix.fling.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Resolves a colour attribute of the context's theme. An attribute that points at a colour
 * resource (or a colour state list) gives that resource's default colour; an attribute the theme
 * does not define gives [default].
 */
@ColorInt
fun getAttrColor(context: Context, @AttrRes attr: Int, @ColorInt default: Int = Color.BLACK): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return default
    return when {
        value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> value.data
        value.resourceId != 0 ->
            AppCompatResources.getColorStateList(context, value.resourceId)?.defaultColor ?: default
        else -> default
    }
}

@ColorInt
fun Context.getAttrColor(@AttrRes attr: Int): Int = getAttrColor(this, attr)

/**
 * The drawable an attribute of the theme points at, or null when the theme does not set it.
 */
fun Context.getAttrDrawable(@AttrRes attr: Int): Drawable? {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true) || value.resourceId == 0) return null
    return AppCompatResources.getDrawable(this, value.resourceId)
}

/**
 * As [Context.getAttrDrawable], for callers that need a drawable: an unset attribute gives a
 * transparent one.
 */
@JvmName("getAttrDrawableOf")
fun getAttrDrawable(context: Context, @AttrRes attr: Int): Drawable =
    context.getAttrDrawable(attr) ?: ColorDrawable(Color.TRANSPARENT)

/**
 * The font resource an attribute of the theme points at, or 0 when the theme does not set it.
 */
@FontRes
@JvmName("getAttrFontOf")
fun getAttrFont(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    return value.resourceId
}

@FontRes
fun Context.getAttrFont(@AttrRes attr: Int): Int = getAttrFont(this, attr)
