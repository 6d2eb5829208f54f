/*
 * Shows a dialog for picking a playback speed and returns the chosen speed through the fragment
 * result API. newInstance puts the current speed, in hundredths, and a book id into the arguments,
 * and onCreate reads them back. setupUi preselects the matching row and logs an opened event.
 * Tapping a row moves the highlight, then after a short delay onSpeedSelected posts the integer
 * speed under requestKey and closes the dialog. Callers receive that speed through
 * registerSpeedResultListener with the same key.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogPlaySpeedBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.setDebouncedClickListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlaySpeedDialog : Hilt_PlaySpeedDialog() {
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Speeds are stored in hundredths, so 135 means 1.35x; adapter positions index straight into
     * this list.
     */
    val speedList = listOf<Int>(40, 80, 100, 120, 135, 150, 180, 200)
    private var currentSpeedX100: Int = 40
    var bookId = "unknown"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "speed" argument falls back to 40.
        currentSpeedX100 = requireArguments().getInt("speed", 40)
        bookId = requireArguments().getString("bookId", bookId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogPlaySpeedBinding.inflate(inflater, container, false)
        setupUi(binding)
        return binding.root
    }

    private fun setupUi(b: DialogPlaySpeedBinding) {
        if (Clone.appType == AppType.NOIRLIT) {
            b.root.setBackgroundResource(R.drawable.bg_rounded_20)
        }
        b.playSpeedRecycler.apply {
            // If the incoming speed is not in speedList, for example 110, indexOf returns -1 and
            // the row for 100 (position 2) is selected instead.
            val initialSel = speedList.indexOf(currentSpeedX100).takeIf { it != -1 }
                ?: run { speedList.indexOf(100) }
            // Labels divide by 100.0, so 135 shows as "1.35x" and 40 as "0.4x".
            val speedAdapter = SingleSelectAdapter(speedList.map { "${it / 100.0}x" })
            speedAdapter.selectedPosition = initialSel
            // The logged speed comes from the preselected row, not the raw argument, so an
            // argument of 110 is logged as 1.0.
            val speed = speedList[initialSel] / 100f
            analytics.log { AnalyticsEvent.PlayerChangeSpeedOpened(bookMeta(bookId), speed) }
            adapter = speedAdapter
        }
    }

    /**
     * Logs the close event after the normal dismissal has run.
     */
    override fun dismiss() {
        super.dismiss()
        analytics.log { AnalyticsEvent.PlayerChangeSpeedCloseClicked(bookMeta(bookId)) }
    }

    internal fun onSpeedSelected(speed: Int) {
        // This runs from a delayed callback, so the fragment may already be detached; in that case
        // no result is sent and the dialog is not dismissed again.
        if (isAdded) {
            setFragmentResult(requestKey, bundleOf("speed" to speed))
            // Allows the dialog to close even if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    inner class SingleSelectAdapter(val items: List<String>) :
        RecyclerView.Adapter<VH>() {
        var selectedPosition = 0
            set(value) {
                // Rebinds only the old and new rows, and an unchanged value triggers no rebind.
                if (field == value) return
                notifyItemChanged(field)
                field = value
                notifyItemChanged(value)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val tv = layoutInflater.inflate(
                R.layout.list_item_play_speed,
                parent,
                false
            ) as TextView
            return VH(tv)
        }

        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: VH, position: Int) {
            val speed = items[position]
            val selected = position == selectedPosition
            val bgRes = if (selected) R.drawable.bg_semipink_rounded else 0

            holder.textView.apply {
                text = speed
                setBackgroundResource(bgRes)
            }

            // The listener captures the position at bind time and passes the integer speed from
            // speedList, not the label text.
            holder.itemView.setDebouncedClickListener {
                selectedPosition = position
                // Short delay so the new selection is visible before the dialog closes
                holder.itemView.postDelayed({ onSpeedSelected(speedList[position]) }, 200)
            }
            // Only LOVELLA recolors the text to mark the selection; other app types rely on the
            // background alone.
            when (Clone.appType) {
                AppType.LOVELLA ->     holder.textView.setTextColor(
                    if (selected)
                        requireContext().getColor(R.color.primaryAccent)
                    else
                        requireContext().getAttrColor(R.attr.colorTextPrimary))


                else -> {}
            }
        }
    }

    class VH(val textView: TextView) : RecyclerView.ViewHolder(textView)

    companion object {
        const val requestKey = "PlaySpeedDialog"
        fun newInstance(speedX100: Int, bookId: String): PlaySpeedDialog {
            return PlaySpeedDialog().apply {
                arguments = bundleOf("speed" to speedX100, "bookId" to bookId)
            }
        }

        /**
         * The requestKey passed here must match the dialog's key, and a bundle without "speed"
         * yields 0.
         */
        fun Fragment.registerSpeedResultListener(
            requestKey: String,
            block: (speedX100: Int) -> Unit
        ) {
            setFragmentResultListener(requestKey) { _, bundle ->
                block(bundle.getInt("speed"))
            }
        }
    }
}
