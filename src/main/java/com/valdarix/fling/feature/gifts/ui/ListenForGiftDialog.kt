/*
 * Shows a centered dialog telling the user how much is left before a gift and how many bonus
 * minutes it brings, with both buttons simply dismissing it. newInstance packs the two values into
 * the arguments, and setupUi reads them back when the view is created. onResume sizes the window
 * to 90 percent of the display width.
 */
package com.valdarix.fling.feature.gifts.ui

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogListenForGiftBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ListenForGiftDialog : Hilt_ListenForGiftDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private lateinit var binding: DialogListenForGiftBinding

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogListenForGiftBinding.inflate(inflater, container, false)
        setupUi(binding)
        return binding.root
    }

    private fun setupUi(b: DialogListenForGiftBinding) {
        isCancelable = false
        // Integer division by 60 plus one: 150 gives 3 and 59 gives 1, and a missing argument read
        // as 0 still gives 1.
        val leftToGiftTime = requireArguments().getInt(TIME_LEFT, 0) / 60 + 1
        val bonus = requireArguments().getInt(BONUS, 0);
        // The same number both selects the plural form and fills its placeholder.
        b.completeEp.text = resources.getQuantityString(
            R.plurals.listen_for_gift_dialog_title_complete_m,
            leftToGiftTime,
            leftToGiftTime
        )
        b.bonusText.text = getString(R.string.text_plus_minutes,bonus)
        b.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        b.continueEpisode.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val size = Point()
        val display = window?.windowManager?.defaultDisplay
        display?.getSize(size)
        window?.setLayout((size.x * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    companion object {
        /**
         * The episodesLeft parameter of newInstance is stored under this key and read back in
         * setupUi as the time left.
         */
        private const val TIME_LEFT = "episodesLeft"
        private const val BONUS = "bonus"

        fun newInstance(episodesLeft: Int, bonus: Int): ListenForGiftDialog {
            return ListenForGiftDialog().apply {
                arguments = bundleOf(
                    TIME_LEFT to episodesLeft,
                    BONUS to bonus,
                )
            }
        }
    }
}
