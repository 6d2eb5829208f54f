/*
 * Shows a dialog of fixed sleep-timer durations and hands the user's choice back to the caller
 * through the fragment result API under requestKey. newInstance stores whether a timer is running,
 * and onCreate reads that flag before the view is built so it can show or hide the reset button.
 * Picking a duration sends a bundle holding the minute count, while reset sends an empty bundle.
 * registerSleepTimerResultListener tells the two apart by whether the bundle is empty.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogSleepTimerBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.setDebouncedClickListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SleepTimerDialog : Hilt_SleepTimerDialog() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private var isRunning: Boolean = false

    /**
     * Values are minutes, and their order is also the display order, because adapter positions
     * index straight back into this list.
     */
    private val sleepTimeList: List<Int> = listOf(15, 30, 45, 60, 90)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView, since setupUi reads isRunning. A missing key gives
        // false, which hides the reset button.
        isRunning = requireArguments().getBoolean("isRunning", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogSleepTimerBinding.inflate(inflater, container, false)
        setupUi(binding)
        return binding.root
    }

    private fun setupUi(b: DialogSleepTimerBinding) {
        if (Clone.appType == AppType.NOIRLIT) {
            b.root.setBackgroundResource(R.drawable.bg_rounded_20)
        }
        // Each value becomes a formatted label, so 15 becomes the sleep_timer_dialog_minutes
        // string with 15 filled in.
        b.sleepTimerRecycler.adapter = SingleSelectAdapter(sleepTimeList.map { it.toSleepTime() })
        b.resetTimerButton.isVisible = isRunning
        b.resetTimerButton.setOnClickListener { onResetTimer() }
    }

    override fun dismiss() {
        super.dismiss()
        analytics.log { sleepTimerDismissed() }
    }

    inner class SingleSelectAdapter(val items: List<String>) :
        RecyclerView.Adapter<VH>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(layoutInflater.inflate(R.layout.list_item_sleep_time, parent, false) as TextView)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.textView.text = item
            // The selection is posted 200 ms after the click instead of being handled at once. The
            // bound position maps back to sleepTimeList, so position 2 sends 45.
            holder.itemView.setDebouncedClickListener {
                holder.itemView.postDelayed(
                    { onSpeedSelected(sleepTimeList[position]) },
                    200
                )
            }
        }
    }

    class VH(itemView: TextView) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView
    }

    private fun onSpeedSelected(sleepTime: Int) {
        // The delayed callback can arrive after the fragment has been removed, when there is no
        // fragment manager to deliver a result to.
        if (isAdded) {
            setFragmentResult(requestKey, bundleOf(SLEEP_TIME_KEY to sleepTime))
            dismissAllowingStateLoss()
        }
    }

    private fun onResetTimer() {
        analytics.log { sleepTimerReset() }
        if (isAdded) {
            // An empty bundle is the reset signal that the listener checks with bundle.isEmpty.
            setFragmentResult(requestKey, bundleOf())
            dismissAllowingStateLoss()
        }
    }

    private fun Int.toSleepTime(): String = getString(R.string.sleep_timer_dialog_minutes, this)

    companion object {
        fun newInstance(isTimerRunning: Boolean): SleepTimerDialog =
            SleepTimerDialog().apply {
                arguments = bundleOf("isRunning" to isTimerRunning)
            }

        const val requestKey = "SleepTimerDialog"

        fun Fragment.registerSleepTimerResultListener(
            requestKey: String,
            block: (sleepTime: Int) -> Unit,
            onResetTimer: () -> Unit
        ) {
            // The requestKey passed here must equal the companion's requestKey, or no result
            // arrives.
            setFragmentResultListener(requestKey) { _, bundle ->
                if (bundle.isEmpty) {
                    onResetTimer() // If reset timer button is clicked and we get empty bundle.
                } else {
                    block(bundle.getInt(SLEEP_TIME_KEY)) // If player time is selected.
                }
            }
        }

        private const val SLEEP_TIME_KEY = "sleepTime"
    }
}
