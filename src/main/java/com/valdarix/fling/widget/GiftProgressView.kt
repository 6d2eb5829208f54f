/*
 * Shows listening progress toward three time thresholds, each with a goal label, a prize label and
 * an icon, plus one linear progress bar. Child views are found once inflation finishes, and the
 * base goal and prize texts are filled in then. Callers then pass listened seconds to
 * setChaptersListenedValue, which picks the current tier, rewrites that tier's goal label, hides
 * goals already passed, swaps icons and sets the bar. setRewardsClaimed dims prize labels by
 * index, and the other public methods read the same threshold and bonus lists.
 */
package com.valdarix.fling.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdarix.fling.R
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.google.android.material.progressindicator.LinearProgressIndicator

class GiftProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Thresholds are in seconds and ascending, which the tier checks in the when blocks rely on;
     * index i lines up with giftsFreeFm[i], goal i, prize i and heart i.
     */
    private val episodesForGift = listOf(3600, 7200, 10800) // 1h 2h 3h
    /**
     * Bonus minutes per threshold, by the same index, used for prize texts and by
     * getBonusValueForEpisodes.
     */
    private val giftsFreeFm = listOf(10, 20, 60)
    private val giftsCommon = listOf(1, 3, 6)

    private lateinit var goal0: AppCompatTextView
    private lateinit var goal1: AppCompatTextView
    private lateinit var goal2: AppCompatTextView

    private lateinit var prize0: AppCompatTextView
    private lateinit var prize1: AppCompatTextView
    private lateinit var prize2: AppCompatTextView

    private lateinit var heart0: AppCompatImageView
    private lateinit var heart1: AppCompatImageView
    private lateinit var heart2: AppCompatImageView

    private lateinit var progress: LinearProgressIndicator

    /**
     * The lateinit views are assigned only here, so calling any public method before inflation
     * finishes throws UninitializedPropertyAccessException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        goal0 = findViewById(R.id.goal_0)
        goal1 = findViewById(R.id.goal_1)
        goal2 = findViewById(R.id.goal_2)

        prize0 = findViewById(R.id.prize_0)
        prize1 = findViewById(R.id.prize_1)
        prize2 = findViewById(R.id.prize_2)

        heart0 = findViewById(R.id.heart_0)
        heart1 = findViewById(R.id.heart_1)
        heart2 = findViewById(R.id.heart_2)

        progress = findViewById(R.id.progress)

        // init
        setUI()
    }

    private fun setUI() {
        setBaseValuesForGifts()
        setBaseValuesForEpisodes()
    }

    /**
     * Tiers are checked lowest first, so the first threshold still above value wins. For example,
     * 4000 seconds falls in tier 1: goal 0 is hidden, heart 0 shows the checkbox, and goal 1
     * counts down.
     */
    fun setChaptersListenedValue(value: Int){
        setBaseValuesForEpisodes()
        when {
            value < episodesForGift[0] -> {
                changeListenedValue(value, 0)

                heart0.setImageDrawable(getAttrDrawable(context, R.attr.progressRewardZeroDrawable))
                heart1.setImageDrawable(getAttrDrawable(context, R.attr.progressRewardFirstDrawable))
                heart2.setImageDrawable(getAttrDrawable(context, R.attr.progressRewardSecondDrawable))
            }
            value < episodesForGift[1] -> {
                changeListenedValue(value, 1)

                heart0.setImageDrawable(getAttrDrawable(context, R.attr.progressCheckboxDrawable))
                heart1.setImageDrawable(getAttrDrawable(context, R.attr.progressRewardFirstDrawable))
                heart2.setImageDrawable(getAttrDrawable(context, R.attr.progressRewardSecondDrawable))
            }
            value < episodesForGift[2] -> {
                changeListenedValue(value, 2)

                heart0.setImageDrawable(getAttrDrawable(context, R.attr.progressCheckboxDrawable))
                heart1.setImageDrawable(getAttrDrawable(context, R.attr.progressCheckboxDrawable))
                heart2.setImageDrawable(getAttrDrawable(context, R.attr.progressRewardSecondDrawable))
            }
            // Every threshold has been reached, so index 3 hides all goals and every heart becomes
            // a checkbox.
            value >= episodesForGift[2] -> {
                changeListenedValue(value, 3)

                heart0.setImageDrawable(getAttrDrawable(context, R.attr.progressCheckboxDrawable))
                heart1.setImageDrawable(getAttrDrawable(context, R.attr.progressCheckboxDrawable))
                heart2.setImageDrawable(getAttrDrawable(context, R.attr.progressCheckboxDrawable))
            }
        }
        // The bar is a percentage of the last threshold, so 5400 gives 5400 / 10800 * 100 = 50.
        // Anything above 10800 is capped at 100.
        progress.progress = when {
            value <= episodesForGift.last() -> {
                (value / episodesForGift.last().toFloat() * 100).toInt()
            }
            else -> {
                100
            }
        }
    }

    /**
     * A prize whose index 0, 1 or 2 appears in rewardsClaimed gets the hint colour for the app
     * type, and the rest get the primary colour. Other indices are ignored.
     */
    fun setRewardsClaimed(rewardsClaimed: List<Int>) {
        val textColorPrimary = when (Clone.appType) {
            AppType.LOVELIT -> getAttrColor(context, R.attr.colorTextPrimary)
            AppType.MOONLIT, AppType.RICH_NOVEL, AppType.NOIRLIT, AppType.LOVELLA, AppType.AMORA, AppType.DEFAULT -> getAttrColor(context, R.attr.colorWhite)
        }

        val textColorHint = when (Clone.appType) {
            AppType.LOVELIT -> getAttrColor(context, R.attr.colorTextHint)
            AppType.RICH_NOVEL, AppType.MOONLIT, AppType.LOVELLA, AppType.AMORA, AppType.DEFAULT -> context.getColor(R.color.white_20)
            AppType.NOIRLIT -> Color.White.copy(alpha = 0.4f).toArgb()
        }

        if (rewardsClaimed.contains(0)) prize0.setTextColor(textColorHint) else prize0.setTextColor(textColorPrimary)
        if (rewardsClaimed.contains(1)) prize1.setTextColor(textColorHint) else prize1.setTextColor(textColorPrimary)
        if (rewardsClaimed.contains(2)) prize2.setTextColor(textColorHint) else prize2.setTextColor(textColorPrimary)
    }

    /**
     * Updates goal texts and visibility the same way as setChaptersListenedValue, but leaves
     * hearts and the bar alone and returns the percentage. At or past the last threshold, no tier
     * branch runs.
     */
    fun getChaptersListenedValue(value: Int): Int{
        setBaseValuesForEpisodes()
        when {
            value < episodesForGift[0] -> {
                changeListenedValue(value, 0)
            }
            value < episodesForGift[1] -> {
                changeListenedValue(value, 1)
            }
            value < episodesForGift[2] -> {
                changeListenedValue(value, 2)
            }
        }
        return when {
            value <= episodesForGift.last() -> {
                (value / episodesForGift.last().toFloat() * 100).toInt()
            }
            else -> {
                100
            }
        }
    }

    /**
     * Only an exact threshold matches, so 7200 gives 20 and 5000 gives null.
     */
    fun getBonusValueForEpisodes(episodes: Int): Int? {
        val index = episodesForGift.indexOf(episodes)
        if (index < 0)
            return null
        else
            return giftsFreeFm[index]
    }

    fun getMaxEpisodeGift(): Int? {
        return episodesForGift.lastOrNull()
    }

    /**
     * Every goal label gets the text built from the first threshold in minutes (3600 / 60 = 60).
     */
    private fun setBaseValuesForEpisodes() {
        val minutes = context.getString(
            R.string.gifts_progress_widget_text_time, episodesForGift.getOrNull(0)?.div(60) ?: 0
        )

        listOf(goal0, goal1, goal2).forEach {
            it.text = minutes
        }
    }

    /**
     * The goal label at indexOfText shows the minutes left, rounded up. Index 3 has no label, so
     * only the hiding below applies.
     */
    private fun changeListenedValue(listenedSec: Int, indexOfText: Int) {
        // update the current goal text
        listOf(goal0, goal1, goal2).getOrNull(indexOfText)?.let {
            // For zero or negative input the base text is kept. Otherwise, 4000 seconds at index 1
            // gives (7200 - 4000) / 60 = 53, plus 1 because 4000 % 60 = 40, so 54.
            val newValue = if (listenedSec <= 0) context.getString(
                    R.string.gifts_progress_widget_text_time,
                    episodesForGift.getOrNull(0)?.div(60) ?: 0
                )
            else context.getString(
                    R.string.gifts_progress_widget_text_current_t,
                    ((episodesForGift.getOrNull(indexOfText) ?: 0) - listenedSec) / 60 +
                            if (listenedSec % 60 > 0) 1 else 0
                )
            it.text = newValue
        }

        // Goals below the current tier are set to GONE. Nothing here makes them visible again.
        when (indexOfText) {
            1 -> {
                goal0.visibility = View.GONE
            }
            2 -> {
                goal0.visibility = View.GONE
                goal1.visibility = View.GONE
            }
            3 -> {
                goal0.visibility = View.GONE
                goal1.visibility = View.GONE
                goal2.visibility = View.GONE
            }
        }
    }

    /**
     * Each prize text is built from the bonus minutes at its index, with 0 if the index is
     * missing.
     */
    private fun setBaseValuesForGifts() {
        listOf(prize0, prize1, prize2).forEachIndexed { i, it ->
            it.text = context.getString(R.string.text_plus_minutes, giftsFreeFm.getOrNull(i) ?: 0)
        }
    }
}
