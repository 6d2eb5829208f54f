package com.valdarix.fling.ui.audio

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valdarix.fling.R
import com.valdarix.fling.databinding.LayoutBottomControlsSheetBinding
import com.valdarix.fling.utils.dpToPx

/**
 * The audio player's bottom sheet in the main screen: hidden, collapsed to the mini player above
 * the bottom bar, or expanded to the full player. It hosts both player fragments and tells the
 * full player when it is opened or closed.
 */
class BottomSheetPlayerController(
    private val activity: FragmentActivity,
    private val sheet: LayoutBottomControlsSheetBinding,
) {
    private val behavior = BottomSheetBehavior.from(sheet.root)
    private var onHidden: (() -> Unit)? = null
    private var bottomOffset = 0

    init {
        val fm = activity.supportFragmentManager
        if (fm.findFragmentById(R.id.full_player_fragment) == null) {
            fm.beginTransaction()
                .replace(R.id.mini_player_fragment, MiniAudioPlayerFragment())
                .replace(R.id.full_player_fragment, AudioPlayerFragment())
                .commit()
        }
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> showExpanded(1f)
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> showExpanded(0f)
                }
                applyOffset()
                fullPlayer()?.onSheetStateChanged(newState)
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onHidden?.invoke()
                    onHidden = null
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Between collapsed (0) and expanded (1) the two players cross-fade.
                if (slideOffset >= 0f) showExpanded(slideOffset)
            }
        })
    }

    private fun fullPlayer(): AudioPlayerFragment? =
        activity.supportFragmentManager.findFragmentById(R.id.full_player_fragment) as? AudioPlayerFragment

    /** Shows the full player, or the mini player when [mini]; with [show] false nothing changes. */
    fun show(show: Boolean = true, mini: Boolean = false) {
        if (!show) return
        behavior.state = if (mini) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
    }

    /** Hides the sheet and runs [onHide] once it is hidden. */
    fun hide(onHide: () -> Unit = {}) {
        if (isHidden()) {
            onHide()
            return
        }
        onHidden = onHide
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Hides the sheet; playback is left as it is. */
    fun hideAndKeepPlaying() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun minimize() {
        if (!isHidden()) behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun isHidden(): Boolean = behavior.state == BottomSheetBehavior.STATE_HIDDEN

    fun isMiniPlayer(): Boolean = behavior.state == BottomSheetBehavior.STATE_COLLAPSED

    /** [offset] is the height of the bottom bar, which the mini player stays above. */
    fun updateBottomOffset(offset: Int) {
        bottomOffset = offset
        applyOffset()
    }

    private fun applyOffset() {
        val expanded = behavior.state == BottomSheetBehavior.STATE_EXPANDED
        sheet.root.translationY = if (expanded) 0f else -bottomOffset.toFloat()
        // Expanded, the full player lies over the bottom bar; otherwise the bar stays in front.
        sheet.root.translationZ = if (expanded) 24.dpToPx() else 0f
    }

    private fun showExpanded(fraction: Float) {
        sheet.fullPlayerFragment.alpha = fraction
        sheet.miniPlayerFragment.alpha = 1f - fraction
        sheet.miniPlayerFragment.visibility = if (fraction >= 1f) View.INVISIBLE else View.VISIBLE
    }
}
