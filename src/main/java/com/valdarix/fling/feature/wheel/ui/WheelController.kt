/*
 * Runs a prize wheel screen. It asks the bonus manager for a wedge index, spins the wheel view so
 * that wedge lands on top, and sets titles, messages, button visibility and wheel artwork from the
 * manager's current state. doSpin starts the rotation and shrinks the center view. The rotation's
 * end action records the result, restores the controls and reports the wedge through
 * onRotationEnd. Pulsing button animators are kept per view id and loop until onDestroy cancels
 * them.
 */
package com.valdarix.fling.feature.wheel.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.res.Resources
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import com.valdarix.fling.R
import com.valdarix.fling.abtest.WheelGroup
import com.valdarix.fling.databinding.FragmentWheelBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.wheel.FlingBonusManager

class WheelController(
    private val bonusManager: FlingBonusManager,
    private val b: FragmentWheelBinding,
    private val onRotationEnd: (Int) -> Unit,
    private val adLoadMonitor: AdLoadMonitor,
    private val remoteConfig: FlingRemoteConfig,
) {

    /**
     * Set as soon as doSpin runs and cleared in the rotation end action; updateView reads it to
     * keep the center view small while the wheel turns.
     */
    private var isRotating = false
    private var paidSpinFormattedPrice: String? = null

    private val spinButtonSmallScale = 0.36f

    private val resources: Resources = b.root.resources
    /**
     * Goes false only when the rotation animation actually starts and true again in its end
     * action; canSpin and setPaidSpinFormattedPrice check it.
     */
    private var isWheelIdle: Boolean = true
    /**
     * Keyed by view id, so each pulsating button has one looping animator that later updateView
     * calls resume instead of recreating.
     */
    private val endlessAnimators: MutableMap<Int, Animator> = mutableMapOf()

    fun canSpin(): Boolean {
        // Spinning needs both a spin left in the manager and a wheel at rest.
        return bonusManager.hasSpin && isWheelIdle
    }

    fun doSpin(isUserPremium: Boolean) {
        // The index returned by the manager becomes the rotation target through apply's receiver;
        // the free-spin check reads the state left after that call.
        bonusManager.doSpin(isUserPremium).apply {
            isRotating = true
            animateSpinStateChange(start = true)
            animateWheel(
                targetWedgeIndex = this,
                isFreeSpin = bonusManager.stateFlow.value == FlingBonusManager.State.FreeSpin
            )
        }
    }

    fun onDestroy() {
        b.wheelView.animate()?.cancel()
        // AnimatorSet.cancel reports cancel before end, so the endless listener sees the cancel
        // flag and does not restart the loop.
        for (pair in endlessAnimators) {
            val animator = pair.value
            animator.cancel()
        }
        // Emptying the map makes a later animatePulsate build fresh animators.
        endlessAnimators.clear()
    }

    /**
     * adStatus 0 labels the paid spin price as an ad; any other value shows the loading text.
     */
    fun updateView(adStatus: Int = 0) {
        val state = bonusManager.stateFlow.value
        when (state) {
            FlingBonusManager.State.FreeSpin -> {
                b.wheelTitle.visibility = View.VISIBLE
                b.wheelTopSubtitle.visibility = View.VISIBLE
                b.wheelTopSubtitle.text =
                    resources.getString(R.string.wheel_dialog_title_grab)
                b.wheelTitle.text =
                    resources.getString(R.string.wheel_dialog_title_bonus)
                b.wheelSubtitle.visibility = View.GONE
                b.wheelBackTomorrow.visibility = View.GONE
                b.wheelMessage.text =
                    resources.getString(R.string.wheel_dialog_text_one_free_spin)
            }

            FlingBonusManager.State.Completed -> {
                b.wheelTopSubtitle.visibility = View.GONE
                b.wheelBackTomorrow.visibility = View.VISIBLE
                b.wheelSubtitle.visibility = View.GONE
                b.wheelTitle.visibility = View.GONE
                b.wheelMessage.text =
                    resources.getString(R.string.wheel_dialog_text_thats_it)
            }

            else -> {
                b.wheelTopSubtitle.visibility = View.GONE
                b.wheelTitle.visibility = View.VISIBLE
                b.wheelTitle.text =
                    resources.getString(R.string.wheel_dialog_text_try_luck)
                b.wheelSubtitle.text =
                    resources.getString(R.string.wheel_dialog_text_one_more_time)
                b.wheelSubtitle.visibility = View.VISIBLE
                b.wheelBackTomorrow.visibility = View.GONE

                // With a spin left, paid states get the plain spin text and other states the free
                // spin text; with none left, the last-spin text is shown.
                b.wheelMessage.text =
                    if (bonusManager.hasSpin) {
                        if (state == FlingBonusManager.State.PaidSpin || state == FlingBonusManager.State.ExtraPaidSpin) {
                            resources.getString(R.string.wheel_dialog_text_one_spin)
                        } else {
                            resources.getString(R.string.wheel_dialog_text_one_free_spin)
                        }
                    } else {
                        resources.getString(R.string.wheel_dialog_text_last_spin)
                    }
            }
        }

        // Completed always keeps the center view small; other states are small only mid-rotation.
        // Scale is set directly here, with no animation.
        when (state) {
            FlingBonusManager.State.Completed -> {
                b.wheelCenterView.scaleX = spinButtonSmallScale
                b.wheelCenterView.scaleY = spinButtonSmallScale
            }

            else -> {
                val centerView = b.wheelCenterView
                if (isRotating) {
                    centerView.scaleX = spinButtonSmallScale
                    centerView.scaleY = spinButtonSmallScale
                } else {
                    centerView.scaleX = 1f
                    centerView.scaleY = 1f
                }
            }
        }

        val currentState = bonusManager.stateFlow.value
        // The doubled-prize artwork needs the Default group and either a state with doublePrize or
        // SpinOnce.
        val wheelImage =
            if (remoteConfig.abTests.wheelAb.groupValue == WheelGroup.Default && (currentState.doublePrize || currentState == FlingBonusManager.State.SpinOnce)) {
                R.drawable.bg_wheel_prizes_free_x2
            } else {
                R.drawable.bg_wheel_prizes_free
            }
        b.wheelPrizesView.setBackgroundResource(wheelImage)

        if (bonusManager.hasSpin && !isRotating) {
            b.wheelSpinButton.visibility = View.VISIBLE
            animatePulsate(b.wheelSpinButton)
        } else {
            b.wheelSpinButton.visibility = View.INVISIBLE
        }

        if (showPaidSpinButton) {
            // The monitor is started on every updateView call that shows the paid button.
            adLoadMonitor.startMonitor("wheel_2nd_spin")
            if (adStatus == 0) {
                b.wheelPaidSpinPrice.text = resources.getString(R.string.text_ad)
            } else {
                b.wheelPaidSpinPrice.text =
                    resources.getString(R.string.wheel_dialog_text_loading_ad)
            }
            b.wheelPaidSpinButton.visibility = View.VISIBLE
            animatePulsate(b.wheelPaidSpinButton)
        } else {
            b.wheelPaidSpinButton.visibility = View.INVISIBLE
        }
    }

    private fun animatePulsate(view: View) {
        // An existing animator is resumed, which does nothing if it is already running; otherwise
        // a new one is stored under the view id and started.
        endlessAnimators[view.id]?.resume() ?: createPulsateAnimation(view).apply {
            endlessAnimators[view.id] = this
        }.start()
    }

    /**
     * True only in SpinOnce, and then either in the Default group or once a formatted price has
     * been set.
     */
    val showPaidSpinButton: Boolean
        get() = bonusManager.stateFlow.value == FlingBonusManager.State.SpinOnce &&
                (remoteConfig.abTests.wheelAb.groupValue == WheelGroup.Default || paidSpinFormattedPrice != null)

    // Restarts the animation whenever it finishes, unless it was cancelled.
    private fun createEndlessAnimationListener() = object : AnimatorListenerAdapter() {
        // Reset on each start, so a set that was cancelled and started again loops once more.
        private var isCancelled = false

        override fun onAnimationStart(animation: Animator) {
            isCancelled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            isCancelled = true
        }

        // Restarting from onAnimationEnd gives an endless loop; the flag stops it after a cancel,
        // because end is also called then.
        override fun onAnimationEnd(animation: Animator) {
            if (!isCancelled) {
                animation.start()
            }
        }
    }

    /**
     * One cycle waits 500 ms, bounces up to scale 1.2 over 600 ms, then returns to 1.0 over 300
     * ms, so one loop lasts 1400 ms.
     */
    private fun createPulsateAnimation(view: View): Animator {
        val scaleUp = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        ).apply {
            duration = 600
            startDelay = 500
            interpolator = EasingInterpolator(Ease.BOUNCE_OUT)
        }

        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f)
        ).apply {
            duration = 300
        }

        val animationSet = AnimatorSet()
        animationSet.addListener(createEndlessAnimationListener())

        return animationSet.apply {
            playSequentially(scaleUp, scaleDown)
        }
    }

    private fun animateWheel(targetWedgeIndex: Int, isFreeSpin: Boolean = false) {
        // Eight full turns plus the offset that brings the target wedge to the top
        val wedgeAngle = 45
        // Subtracting the current rotation modulo 360 makes the end angle independent of earlier
        // spins. For example, index 2 at rotation 100 gives 360 - 90 - 100 + 2880 = 3050. The
        // wheel ends at 3150, which is 270 modulo 360, the angle for wedge 2.
        val deg = 360 - targetWedgeIndex * wedgeAngle -
                b.wheelView.rotation % 360 + 360 * 8

        // Ten seconds with a deceleration factor of 2, so the wheel starts fast and slows sharply
        // near the end.
        val animationDuration: Long = 10000
        b.wheelView.animate()
            .rotationBy(deg.toFloat())
            .setDuration(animationDuration)
            .setInterpolator(DecelerateInterpolator(2f))
            .withStartAction {
                isWheelIdle = false
            }
            .withEndAction {
                // The manager is updated before the controls are restored, so the
                // shrink-reversal's end action reads hasSpin after this spin is recorded.
                if (isFreeSpin) {
                    bonusManager.addFreeSpinSpinned()
                }
                bonusManager.saveSpinResult(-1)
                isRotating = false
                animateSpinStateChange(start = false)
                isWheelIdle = true
                // Called last, once isWheelIdle is true again, so the callback may start another
                // spin or refresh the view.
                onRotationEnd(targetWedgeIndex)
            }
            .start()
    }

    private fun animateSpinStateChange(start: Boolean) {
        // The center view shrinks to 0.36 when a spin starts and grows back to full size when it
        // ends, over 250 ms each way.
        val endScale = if (start) spinButtonSmallScale else 1f
        b.wheelCenterView.animate()
            .setDuration(250)
            .scaleX(endScale)
            .scaleY(endScale)
            .withStartAction {
                // Buttons and the message are hidden as the shrink begins, so they cannot be
                // tapped mid-spin.
                if (start) {
                    b.wheelSpinButton.visibility = View.GONE
                    b.wheelPaidSpinButton.visibility = View.GONE
                    b.wheelMessage.visibility = View.GONE
                }
            }
            .withEndAction {
                // After the grow-back, the spin button shows if a spin remains and the paid button
                // shows otherwise. The price label is reset to the ad text.
                if (!start) {
                    b.wheelSpinButton.visibility =
                        if (bonusManager.hasSpin) View.VISIBLE else View.GONE
                    b.wheelPaidSpinButton.visibility =
                        if (!bonusManager.hasSpin) View.VISIBLE else View.GONE
                    b.wheelPaidSpinPrice.text = resources.getString(R.string.text_ad)
                    b.wheelMessage.visibility = View.VISIBLE
                }
            }
            .start()
    }

    fun setPaidSpinFormattedPrice(formattedPrice: String?) {
        paidSpinFormattedPrice = formattedPrice
        // While the wheel turns, no redraw happens; the rotation's end action sets the controls
        // instead.
        if (isWheelIdle) {
            updateView()
        }
    }
}
