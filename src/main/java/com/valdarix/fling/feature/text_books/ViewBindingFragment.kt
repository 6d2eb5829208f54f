package com.valdarix.fling.feature.text_books

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose screen is the view binding [B]; a subclass with a toolbar returns it from
 * [getToolbar].
 */
abstract class ViewBindingFragment<B : ViewBinding> : Fragment() {
    open fun getToolbar(): Toolbar? = null
}
