package com.valdarix.fling

import android.content.Context

/** Applies the app's saved or default language to a context's resources (callers pass the app). */
object ContextWrapper {
    fun wrap(context: Context): Context = LocaleService.updateBaseContextLocale(context)
}
