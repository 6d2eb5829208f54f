/*
 * A frame layout that shows an ad label and a reward time, restyling the label for three ad states
 * and for whether the time balance is empty. After inflation it looks up its child views and shows
 * a default reward. While attached it listens on the default EventBus for empty-balance play
 * events and answers each with a pulse animation. setBalance and setAdStatus call updateState only
 * when their value changes, and setBalance also animates when a positive balance drops to zero.
 */
package com.valdarix.fling.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.valdarix.fling.R
import com.valdarix.fling.event.PlayWithEmpyBalanceEvent
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetTimeForAdsView : FrameLayout {
    private lateinit var getTimeText: TextView
    private lateinit var adLabel: TextView
    private lateinit var getTimeLayout: LinearLayout
    private var emptyBalanceStatus: Boolean = false
    /**
     * -1 means no balance has been set yet, so the first setBalance call always refreshes the
     * state.
     */
    private var prevBalance: Long = -1
    /**
     * Holds one of the AdStatus values; updateState treats any value other than error or loading
     * like ready.
     */
    private var adStatus: Int = ready

    companion object AdStatus {
        const val ready = 0
        const val loading = 1
        const val error = 2
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs,
            defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context,
            attrs,
            defStyleAttr,
            defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // These lookups must run before setReward or updateState, since reading a lateinit field
        // before it is assigned throws.
        getTimeText = findViewById(R.id.get_time)
        adLabel = findViewById(R.id.ad_lable)
        getTimeLayout = findViewById(R.id.get_time_layout)

        // 300 seconds is shown as 5 minutes by the division in setReward.
        setReward(300)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events reach this view only between attach and detach, because registration is paired
        // with unregistration in onDetachedFromWindow.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayWithEmpyBalanceEvent) {
        animateEmptyBalance()
    }

    fun setBalance(seconds: Long) {
        if (prevBalance != seconds) {
            // The state is refreshed only on the first call or when the balance crosses between
            // zero and non-zero; for example, 120 to 60 changes nothing visible, while 60 to 0
            // sets the empty status, restyles and animates.
            if (prevBalance < 0 ||
                    (prevBalance == 0L && seconds > 0) ||
                    (prevBalance > 0L && seconds == 0L))
            {
                emptyBalanceStatus = seconds == 0L
                updateState()
            }
            if (prevBalance > 0L && seconds == 0L) {
                animateEmptyBalance()
            }
            prevBalance = seconds
        }
    }

    fun setReward(seconds: Long) {
        // Long integer division drops the remainder, so 90 seconds shows as 1.
        getTimeText.text = context.getString(R.string.gifts_progress_widget_text_time,seconds / 60)
    }

    fun setAdStatus(status: Int) {
        if (adStatus != status) {
            adStatus = status
            updateState()
        }
    }

    private fun updateState() {
        val defaultColor: Int = getAttrColor(context, R.attr.adTagColor, Color.BLACK)
        if (adStatus == error) {
            adLabel.text = resources.getString(R.string.no_ads_dialog_title_try_later)
            adLabel.setCompoundDrawables(null, null, null, null)
            adLabel.setTextColor(defaultColor)
            adLabel.setBackgroundResource(R.drawable.bg_small_ads_error)
        } else if (adStatus == loading) {
            adLabel.text = resources.getString(R.string.ads_loading)
            adLabel.setCompoundDrawables(null, null, null, null)
            adLabel.setTextColor(defaultColor)
            adLabel.setBackgroundResource(R.drawable.bg_small_ads_loading)
        } else {
            adLabel.text = resources.getString(R.string.text_ad)
            adLabel.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.ic_baseline_play_arrow_14,
                    0)
            // When the balance is empty, the ready label keeps its previous text color, tint and
            // background; only its text and play icon are set.
            if (!emptyBalanceStatus) {
                adLabel.setTextColor(defaultColor)
                adLabel.setCompoundDrawableTintList(ColorStateList.valueOf(defaultColor))
                adLabel.setBackgroundResource(R.drawable.bg_small_ads_label)
            }
        }

        if (!emptyBalanceStatus) {
            // The NOIRLIT app type uses a fixed color; other types read a theme attribute and fall
            // back to black.
            val timeColor: Int = if (Clone.appType == AppType.NOIRLIT) {
                context.getColor(R.color.primaryDark)
            } else {
                getAttrColor(context, R.attr.adTagMainColor, Color.BLACK)
            }
            getTimeText.setTextColor(timeColor)
            getTimeText.setCompoundDrawableTintList(ColorStateList.valueOf(timeColor))
        }
    }

    /**
     * The first set grows the view to 1.75 times over 500 ms with acceleration; the second returns
     * it to normal size over 800 ms with a bounce.
     */
    fun animateEmptyBalance() {
        val scaleDown = AnimatorSet()
        scaleDown.duration = 500
        scaleDown.interpolator = AccelerateInterpolator()
        scaleDown.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.75F),
                ObjectAnimator.ofFloat(this, "scaleY", 1.75F))

        val scaleUp = AnimatorSet()
        scaleUp.duration = 800
        scaleUp.interpolator = BounceInterpolator()
        scaleUp.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f))

        val fullAnimation = AnimatorSet()
        // playSequentially runs the grow step and then the return step, for 1300 ms in total.
        fullAnimation.playSequentially(scaleDown, scaleUp)
        fullAnimation.start()
    }
}
