/*
 * Maps each reward type name to two icon resources and picks one for the current app type.
 * resolveGiftIcon is the only reader of the private table, and RewardsAdapter calls it when it
 * binds each card.
 */
package com.valdarix.fling.feature.gifts.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone

/**
 * Each list holds the default icon at index 0 and its white variant at index 1. A reward type
 * missing from this map gets no icon.
 */
private val giftIcons: Map<String, List<Int>> = mapOf(
    RewardType.FirstEpisode.stringName          to listOf(R.drawable.ic_listen_reward, R.drawable.ic_listen_reward_white),
    RewardType.FirstEpisodeRead.stringName      to listOf(R.drawable.ic_read_reward, R.drawable.ic_read_reward_white),
    RewardType.ReviewBook.stringName            to listOf(R.drawable.ic_review_reward, R.drawable.ic_review_reward_white),
    RewardType.FollowAuthor.stringName          to listOf(R.drawable.ic_follow_reward, R.drawable.ic_follow_reward_white),
    RewardType.FirstEpisodeWatch.stringName     to listOf(R.drawable.ic_watch_reward, R.drawable.ic_watch_reward_white),
    RewardType.FollowFacebook.stringName        to listOf(R.drawable.ic_follow_fb_reaward, R.drawable.ic_follow_fb_reaward_white),
    RewardType.UserSurvey.stringName            to listOf(R.drawable.ic_user_survey, R.drawable.ic_user_survey_white),
    RewardType.ProdegeSurvey.stringName         to listOf(R.drawable.ic_prodege_surveys, R.drawable.ic_prodege_surveys_white),
    RewardType.TheoremreachSurvey.stringName    to listOf(R.drawable.ic_theoremreach_surveys, R.drawable.ic_theoremreach_surveys_white),
    RewardType.CpxResearchSurvey.stringName     to listOf(R.drawable.ic_cpxresearch_surveys, R.drawable.ic_cpxresearch_surveys_white),
    RewardType.DtOfferWallSurvey.stringName     to listOf(R.drawable.ic_dt_offerwall_surveys, R.drawable.ic_dt_offerwall_surveys_white),
)


/**
 * For example, FollowAuthor under LOVELIT gives index 1 and so ic_follow_reward_white. Under any
 * app type other than NOIRLIT or LOVELIT, it gives ic_follow_reward.
 */
fun Context.resolveGiftIcon(itemName: String): Drawable? {
    // NOIRLIT and LOVELIT use the white icon variants
    val index = if (Clone.appType == AppType.NOIRLIT || Clone.appType == AppType.LOVELIT) 1
                else 0
    // Neither the map lookup nor getOrNull throws: an unknown name or a list with too few entries
    // gives null, and a null result skips loading a drawable.
    val iconRes = giftIcons[itemName]?.getOrNull(index)
    return iconRes?.let { AppCompatResources.getDrawable(this, it) }
}
