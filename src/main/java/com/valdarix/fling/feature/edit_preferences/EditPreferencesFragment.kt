/*
 * A full-screen dialog fragment that shows the view model's preference entries as ViewPager2 pages
 * with matching tabs, reports analytics events, and closes itself when the close button is tapped
 * or the view model's saved state emits true. onCreateView inflates the binding, applies system
 * bar paddings, wires listeners, the adapter and the tab titles, and then starts collecting the
 * saved state. The pager adapter, the tab mediator and the page callback all index
 * viewModel.preferences by position, so the tabs, pages and events all follow that list's order.
 */
package com.valdarix.fling.feature.edit_preferences

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogEditPreferencesBinding
import com.valdarix.fling.feature.edit_preferences.entities.TypePreference
import com.valdarix.fling.feature.parent_mode.reportEvent
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.dpToPxInt
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EditPreferencesFragment : Hilt_EditPreferencesFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics
    /**
     * Set in onCreateView; the setup methods receive it as a non-null parameter instead of reading
     * this field again.
     */
    private var binding: DialogEditPreferencesBinding? = null
    private val viewModel: EditPreferencesViewModel by viewModels()

    override fun getTheme(): Int = R.style.FullScreenHorizontalSlidingDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported in onCreate rather than onCreateView, so a new view for the same fragment
        // instance does not report it again.
        analytics.reportEvent("Profile_Preferences_Clicked")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogEditPreferencesBinding.inflate(inflater)
        binding!!.constraintLayoutEditPreferences.applySystemBarsPaddings()
        setupUi(binding!!)
        subscribeUi(binding!!)
        return binding!!.root
    }

    private fun setupUi(binding: DialogEditPreferencesBinding) {
        setupListeners(binding)
        setupAdapter(binding)
        // Must run after setupAdapter, because TabLayoutMediator.attach throws if the ViewPager2
        // has no adapter yet.
        updateTabTitle(binding)
    }

    private fun subscribeUi(binding: DialogEditPreferencesBinding) {
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the fragment is at least STARTED, stops below
            // that state, and starts again on the next start.
            viewModel.savedState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { isSaved ->
                    if (isSaved) {
                        // The allowing-state-loss variant does not throw if the emission arrives
                        // after the fragment's state has been saved.
                        dismissAllowingStateLoss()
                    }
                }
        }
    }

    private fun setupListeners(binding: DialogEditPreferencesBinding) {
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.viewPagerEditPreferences.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The position points into the same list that was given to PreferencesAdapter,
                    // so each page reports the event for its own entry.
                    when (viewModel.preferences[position].typePreference) {
                        TypePreference.THEMES -> {
                            analytics.reportEvent("Profile_Preferences_Topics_Clicked")
                        }

                        TypePreference.GENDER -> {
                            analytics.reportEvent("Profile_Preferences_GenderTab_Clicked")
                        }

                        TypePreference.SPICINESS -> {
                            analytics.reportEvent("Profile_Preferences_Spiciness_Clicked")
                        }
                    }
                }
            }
        )
    }

    private fun updateTabTitle(binding: DialogEditPreferencesBinding) {
        TabLayoutMediator(
            binding.tabsEditPreferences,
            binding.viewPagerEditPreferences
        ) { tab, position ->
            val tabPreferenceEntity = viewModel.preferences[position]
            // Each tab gets its entry's title, prefixed with the icon for that entry's type.
            tab.text = getTitleWithIcon(
                tabPreferenceEntity.title,
                tabPreferenceEntity.typePreference
            )
        }.attach()
    }

    private fun setupAdapter(binding: DialogEditPreferencesBinding) {
        val adapter = PreferencesAdapter(
            this,
            viewModel.preferences
        )
        binding.viewPagerEditPreferences.run {
            this.adapter = adapter
        }
    }

    private fun getTitleWithIcon(title: String, typePreference: TypePreference): SpannableString {
        val emojiDrawable = when (typePreference) {
            TypePreference.GENDER -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.emoji_stories_for)
            }

            TypePreference.THEMES -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.emoji_lips)
            }

            TypePreference.SPICINESS -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.emoji_fire)
            }
        }
        // ImageSpan draws the drawable at its bounds, so the drawable is set to a 15dp square
        // here; without bounds it would have no size to draw.
        emojiDrawable?.setBounds(0, 0, 15.dpToPxInt(), 15.dpToPxInt())
        // The two leading spaces let the span on range 0 to 1 put the icon over the first space
        // while the second space separates it from the text. For example, a title of "Themes"
        // becomes "  Themes", with the icon drawn at index 0.
        val content = SpannableString("  $title")
        content.setSpan(
            emojiDrawable?.let {
                // The vertical alignment depends on Clone.appType: baseline for AMORA and bottom
                // for every other type.
                val align = when (Clone.appType) {
                    AppType.AMORA -> ImageSpan.ALIGN_BASELINE
                    else -> ImageSpan.ALIGN_BOTTOM
                }
                ImageSpan(it, align)
            },
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return content
    }
}
