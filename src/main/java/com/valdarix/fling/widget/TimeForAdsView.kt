/*
 * Badge that shows how many minutes an ad adds, switches its background when the balance is empty,
 * and wiggles while attached to a window. The text view is found by tag in onFinishInflate, so
 * setReward and setBalanceTime must come after inflation. The animation is built and started on
 * attach, then cancelled and cleared on detach, so each new attach starts a fresh one.
 */
package com.valdarix.fling.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.Balance

class TimeForAdsView : FrameLayout {

    private var anim: Animator? = null

    private lateinit var rewardTextView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        rewardTextView = findViewWithTag("furry_time_for_ads_text")
    }

    fun setReward(seconds: Long) {
        // Integer division drops the remainder, so 150 seconds shows 2 minutes and anything under
        // 60 shows 0.
        rewardTextView.text = context.getString(R.string.text_plus_minutes, seconds / 60)
    }

    /** An empty balance gives the badge its warning look, so the way to more time stands out. */
    fun setBalanceTime(balance: Balance) {
        // An explicit no-time state and an available balance of zero or less both count as empty.
        val empty = balance is Balance.NoTimeLeft || (balance is Balance.Available && balance.seconds <= 0L)
        rewardTextView.setBackgroundResource(if (empty) R.drawable.bg_small_ads_error else R.drawable.bg_small_ads_label)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This guard keeps a second animation from starting when one is still held.
        if (anim == null) {
            anim = buildAnimation().also {
                it.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
        anim = null
    }

    private fun buildAnimation(): Animator {
        val set = AnimatorSet()

        // The keyframes swing between -5 and 5 degrees and end at 0, so each cycle leaves the view
        // upright.
        val rotate =
            ObjectAnimator.ofFloat(
                this,
                "rotation",
                0.0f,
                -5.0f,
                5.0f,
                -5.0f,
                5.0f,
                -5.0f,
                5.0f,
                -5.0f,
                5.0f,
                0.0f
            )
        rotate.duration=200
        rotate.startDelay=5000
        set.playTogether(rotate)
        set.duration = 5500
        // Repeat settings go on the child because the set itself is not looped. The cast holds
        // because the rotate ObjectAnimator is the set's only child.
        for (anim in set.childAnimations) {
            (anim as ObjectAnimator).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = AccelerateInterpolator()
            }
        }
        return set
    }

}
