/*
 * Shows a list of reward entries as cards, each given a title, an icon and a click action chosen
 * by the reward's type name. Items go through the ListAdapter base, which uses DiffCallback to
 * match them by stringName. onCreateViewHolder inflates a ListItemRewardBinding and tints it for
 * NOIRLIT, and onBindViewHolder hands each item to VH.bindItem. Binding sets the title, either the
 * granted tick or the bonus button, the bonus text and the icon from resolveGiftIcon. It then
 * routes card clicks to a constructor callback: "go to" callbacks while the reward is ungranted,
 * and mostly "done" callbacks once it is granted.
 */
package com.valdarix.fling.feature.gifts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemRewardBinding
import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.RewardUi
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt

/**
 * Each callback runs only from a card click set up in bindItem. Only goToSurveyListener receives
 * the clicked RewardUi; the rest take no arguments. goToFacebookListener is used for both granted
 * and ungranted Facebook rewards.
 */
class RewardsAdapter(
    private val goHomeListenListener: () -> Unit,
    private val goHomeFollowListener: () -> Unit,
    private val goToMyBooksListener: () -> Unit,
    private val goToTextListener: () -> Unit,
    private val doneListenListener: () -> Unit,
    private val doneFollowListener: () -> Unit,
    private val doneMyBooksListener: () -> Unit,
    private val doneTextListener: () -> Unit,
    private val goToWatchListener: () -> Unit,
    private val doneWatchListener: () -> Unit,
    private val goToFacebookListener: () -> Unit,
    private val goToSurveyListener: (RewardUi) -> Unit,
    private val goToProdegeSurveyListener: () -> Unit,
    private val goToTheoremreachSurveyListener: () -> Unit,
    private val goToCpxResearchSurveyListener: () -> Unit,
    private val goToDtOfferWallSurveyListener: () -> Unit,
) : ListAdapter<RewardUi, RewardsAdapter.VH>(DiffCallback) {


    companion object DiffCallback : DiffUtil.ItemCallback<RewardUi>() {

        /**
         * Row identity is the type name alone, so two items with the same stringName count as the
         * same row and only their contents are compared.
         */
        override fun areItemsTheSame(oldItem: RewardUi, newItem: RewardUi): Boolean {
            return oldItem.stringName == newItem.stringName
        }

        /**
         * Relies on RewardUi.equals. When it reports a difference for a matched row, that row is
         * rebound in place rather than removed and inserted.
         */
        override fun areContentsTheSame(oldItem: RewardUi, newItem: RewardUi): Boolean {
            return oldItem == newItem
        }
    }


    /**
     * Holds the binding as the general ViewBinding type. onCreateViewHolder only ever supplies a
     * ListItemRewardBinding, which is the one case bindItem handles.
     */
    inner class VH(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * onBindViewHolder passes holder.binding, so the parameter and the property are the same
         * object. Holders are recycled, so any view property or click listener set here carries
         * over to the next item bound to this holder unless it is set again.
         */
        fun bindItem(item: RewardUi, binding: ViewBinding) {
            val context = binding.root.context
            // Any other binding type falls through, and nothing is bound.
            when (binding) {
                is ListItemRewardBinding -> {
                    // Titles come from string resources matched on stringName, except UserSurvey,
                    // whose title is the item's own nameSurvey. A name that matches no listed type
                    // gets an empty title.
                    binding.title.text = when (item.stringName) {
                        RewardType.FirstEpisode.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_listen)
                        }
                        RewardType.FirstEpisodeRead.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_read)
                        }
                        RewardType.FollowAuthor.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_follow)
                        }
                        RewardType.ReviewBook.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_review)
                        }
                        RewardType.FirstEpisodeWatch.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_watch)
                        }
                        RewardType.FollowFacebook.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_follow_facebook)
                        }
                        RewardType.UserSurvey.stringName -> {
                            item.nameSurvey
                        }
                        RewardType.ProdegeSurvey.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_prodege_survey)
                        }
                        RewardType.TheoremreachSurvey.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_theoremreach_survey)
                        }
                        RewardType.CpxResearchSurvey.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_cpxresearch_survey)
                        }
                        RewardType.DtOfferWallSurvey.stringName -> {
                            binding.title.resources.getString(R.string.rewards_screen_text_dtofferwall_survey)
                        }
                        else -> {
                            ""
                        }
                    }

                    // The tick and the bonus button are exclusive: a granted reward shows only the
                    // tick, and an ungranted one shows only the bonus button.
                    binding.tick.visibility = if (item.granted) View.VISIBLE else View.GONE
                    binding.getBonus.visibility = if (item.granted) View.GONE else View.VISIBLE
                    binding.getBonusText.text = getBonusText(item)

                    // When resolveGiftIcon returns null, for a name with no icon entry, the image
                    // view is cleared.
                    binding.icon.setImageDrawable(context.resolveGiftIcon(item.stringName))

                    // Only LOVELIT sets the icon card stroke, to 1.dpToPxInt(). Other app types
                    // keep whatever width the view already has.
                    if (Clone.appType == AppType.LOVELIT) {
                        binding.iconCard.strokeWidth = 1.dpToPxInt()
                    }

                    // Ungranted rewards open the task that earns them. UserSurvey is the only case
                    // here that passes the item itself to its callback.
                    if (item.granted.not()) {
                        when (item.stringName) {
                            RewardType.FirstEpisodeRead.stringName -> binding.card.setOnClickListener {
                                goToTextListener.invoke()
                            }
                            RewardType.ReviewBook.stringName -> binding.card.setOnClickListener {
                                goToMyBooksListener.invoke()
                            }
                            RewardType.FollowAuthor.stringName -> binding.card.setOnClickListener {
                                goHomeFollowListener.invoke()
                            }
                            RewardType.FirstEpisode.stringName -> binding.card.setOnClickListener {
                                goHomeListenListener.invoke()
                            }
                            RewardType.FirstEpisodeWatch.stringName -> binding.card.setOnClickListener {
                                goToWatchListener.invoke()
                            }
                            RewardType.FollowFacebook.stringName -> binding.card.setOnClickListener {
                                goToFacebookListener.invoke()
                            }
                            RewardType.UserSurvey.stringName -> binding.card.setOnClickListener {
                                goToSurveyListener.invoke(item)
                            }
                            RewardType.ProdegeSurvey.stringName -> binding.card.setOnClickListener {
                                goToProdegeSurveyListener.invoke()
                            }
                            RewardType.TheoremreachSurvey.stringName -> binding.card.setOnClickListener {
                                goToTheoremreachSurveyListener.invoke()
                            }
                            RewardType.CpxResearchSurvey.stringName -> binding.card.setOnClickListener {
                                goToCpxResearchSurveyListener.invoke()
                            }
                            RewardType.DtOfferWallSurvey.stringName -> binding.card.setOnClickListener {
                                goToDtOfferWallSurveyListener.invoke()
                            }
                        }
                    } else {
                        // Clearing first means a granted reward type with no case below, such as
                        // any survey, keeps no listener from an earlier bind of this holder.
                        binding.card.setOnClickListener(null)
                        when (item.stringName) {
                            RewardType.FirstEpisodeRead.stringName -> binding.card.setOnClickListener {
                                doneTextListener.invoke()
                            }
                            RewardType.ReviewBook.stringName -> binding.card.setOnClickListener {
                                doneMyBooksListener.invoke()
                            }
                            RewardType.FollowAuthor.stringName -> binding.card.setOnClickListener {
                                doneFollowListener.invoke()
                            }
                            RewardType.FirstEpisode.stringName -> binding.card.setOnClickListener {
                                doneListenListener.invoke()
                            }
                            RewardType.FirstEpisodeWatch.stringName -> binding.card.setOnClickListener {
                                doneWatchListener.invoke()
                            }
                            // FollowFacebook is the one granted reward that still calls its "go
                            // to" callback, the same as when it is ungranted.
                            RewardType.FollowFacebook.stringName -> binding.card.setOnClickListener {
                                goToFacebookListener.invoke()
                            }
                        }
                    }
                }
            }
        }

        /**
         * The four external survey types share one fixed bonus text. Every other type formats
         * text_plus_minutes with reward.reward, so a reward of 15 fills the string's placeholder
         * with 15. Reads resources through the holder's own binding property, not through
         * bindItem's parameter.
         */
        private fun getBonusText(reward: RewardUi): String {
            return when (reward.stringName) {
                RewardType.ProdegeSurvey.stringName, RewardType.TheoremreachSurvey.stringName,
                RewardType.CpxResearchSurvey.stringName, RewardType.DtOfferWallSurvey.stringName -> binding.root.resources.getString(
                    R.string.rewards_screen_bonus_text_other_survey
                )
                else -> binding.root.resources.getString(
                    R.string.text_plus_minutes,
                    reward.reward
                )
            }
        }
    }

    /**
     * viewType is ignored because every row uses the same layout. The row is inflated without
     * attaching it to the parent, since RecyclerView attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsAdapter.VH {
        val binding = ListItemRewardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        // NOIRLIT colours are applied once per holder at creation rather than on each bind, as
        // they do not depend on the item.
        if (Clone.appType == AppType.NOIRLIT) {
            binding.iconCard.setCardBackgroundColor(parent.context.getColor(R.color.primaryLight))
            binding.getBonusText.setTextColor(parent.context.getColor(R.color.primaryLight))
        }

        return VH(binding)
    }

    override fun onBindViewHolder(holder: RewardsAdapter.VH, position: Int) {
        val item = getItem(position)

        holder.bindItem(item, holder.binding)
    }

}
