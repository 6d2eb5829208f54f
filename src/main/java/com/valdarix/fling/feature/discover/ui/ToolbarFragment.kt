package com.valdarix.fling.feature.discover.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * A screen with its own toolbar (null when it has none): once the view exists, the toolbar shows
 * [toolbarTitleOverride] when one is set, and its up button calls [onBarNavigationUp].
 */
abstract class ToolbarFragment : Fragment() {
    open val toolbar: Toolbar?
        get() = null

    var toolbarTitleOverride: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = toolbar ?: return
        toolbarTitleOverride?.let { toolbar.title = it }
        toolbar.setNavigationOnClickListener { onBarNavigationUp() }
    }

    open fun onBarNavigationUp() {
        findNavController().navigateUp()
    }
}
