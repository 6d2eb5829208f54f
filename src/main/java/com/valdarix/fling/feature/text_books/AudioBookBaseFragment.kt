package com.valdarix.fling.feature.text_books

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.databinding.FragmentTextBookBinding

/**
 * The base of the book reader: the toolbar's up button calls [onBarNavigationUp], which leaves the
 * screen.
 */
abstract class AudioBookBaseFragment : ViewBindingFragment<FragmentTextBookBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar()?.setNavigationOnClickListener { onBarNavigationUp() }
    }

    open fun onBarNavigationUp() {
        findNavController().navigateUp()
    }
}
