/*
 * Paywall header that shows either an offer countdown with a circular progress ring or, in its
 * place, a close button. Its layout is inflated in init, and the child views are looked up lazily
 * on first use, after that inflation. updateState picks the mode, and updateTime pushes each tick
 * and swaps in the close button once the timer is cancelled.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.google.android.material.progressindicator.CircularProgressIndicator

class TimerForPaywallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val timeRemaining: TextView by lazy { findViewById(R.id.offer_time_remaining) }
    private val progress: CircularProgressIndicator by lazy { findViewById(R.id.offer_timer_progress) }
    private val closePaywall: ImageView by lazy { findViewById(R.id.btn_close_paywall) }

    init {
        inflate(context, R.layout.widget_paywall_timer_ads, this)
    }

    fun updateState(isContainsTimer: Boolean) {
        timeRemaining.visibility = if (isContainsTimer) View.VISIBLE else View.GONE
        progress.visibility = if (isContainsTimer) View.VISIBLE else View.GONE
        closePaywall.visibility = if (isContainsTimer) View.GONE else View.VISIBLE
    }

    fun updateTime(offerRemainingTime: OfferRemainingTime) {
        // A cancelled timer hides the text but leaves the progress ring's visibility as
        // updateState set it.
        val isCancelTimer = offerRemainingTime.isTimerCancel
        timeRemaining.text = offerRemainingTime.formattedRemainingTime
        progress.progress = offerRemainingTime.remainingProgress
        timeRemaining.visibility = if (isCancelTimer) View.GONE else View.VISIBLE
        closePaywall.visibility = if (isCancelTimer) View.VISIBLE else View.GONE
    }
}
