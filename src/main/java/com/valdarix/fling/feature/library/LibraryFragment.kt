/*
 * Builds the library screen: a ViewPager2 of tabs described by the view model's tabsLibrary list,
 * with tab labels that combine an icon and a title. A selected page is logged as an analytics
 * event. onCreateView inflates the binding and runs setupUI, which turns off swiping, registers
 * the page callback, sets the adapter and then attaches the TabLayoutMediator. The toolbar
 * override reads through the nullable binding, so it is null until a view is inflated.
 */
package com.valdarix.fling.feature.library

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentLibraryBinding
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment() {

    @Inject lateinit var analytics: SwissKnifeAnalytics


    @Inject lateinit var timeBalanceManager: FlingTimeBalanceManager

    private val viewModel by viewModels<LibraryViewModel>()

    /**
     * Nullable so toolbar can be null while no view exists.
     */
    private var binding: FragmentLibraryBinding? = null

    override val toolbar: Toolbar?
        get() = binding?.toolbar?.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLibraryBinding.inflate(inflater, container, false).apply {
            setupUI(this)
        }

        return binding!!.root
    }

    private fun setupUI(b: FragmentLibraryBinding) {
        // With swiping off, pages change through the tabs or from code, not by dragging.
        b.containerLibrary.isUserInputEnabled = false

        setListeners(b)

        // The adapter must be set before updateTabTitle runs, because TabLayoutMediator.attach
        // needs the ViewPager2 to have an adapter already.
        setupAdapter(b)
        updateTabTitle(b)
    }

    private fun setListeners(b: FragmentLibraryBinding) {
        b.containerLibrary.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Position indexes the same tabsLibrary list the adapter was built from, so it
                // maps to a tab entry; the tab's id is lowercased before logging.
                analytics.log(AnalyticsEvent.MyBooksTabClicked(viewModel.tabsLibrary[position].id.lowercase()))
            }
        })
    }

    private fun updateTabTitle(b: FragmentLibraryBinding) {
        // The mediator calls this for each tab position and again when the adapter's data changes,
        // resolving the title string resource each time.
        TabLayoutMediator(b.tabsLibrary, b.containerLibrary) { tab, position ->
            viewModel.tabsLibrary[position].also {
                tab.text = getTitleWithIcon(requireContext().getString(it.title), it.icon)
            }
        }.attach()
    }

    private fun setupAdapter(b: FragmentLibraryBinding) {
        val adapter = LibraryTabsAdapter(this, viewModel.tabsLibrary)
        b.containerLibrary.adapter = adapter
    }

    /**
     * The label gets two leading spaces, and the span covers index 0 to 1, so the 15dp icon
     * replaces the first space and the second space separates it from the text. For example,
     * "Books" becomes "  Books" with the icon drawn over the first character. The icon is
     * baseline-aligned for the AMORA app type and bottom-aligned for any other type.
     */
    private fun getTitleWithIcon(title: String, iconId: Int): SpannableString {
        val icon = ContextCompat.getDrawable(requireContext(), iconId)

        icon?.setBounds(0, 0, 15.dpToPxInt(), 15.dpToPxInt())

        return SpannableString("  $title").apply {
            setSpan(
                icon?.let {
                    ImageSpan(
                        icon,
                        if (Clone.appType == AppType.AMORA) ImageSpan.ALIGN_BASELINE
                        else ImageSpan.ALIGN_BOTTOM
                    )
                },
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
