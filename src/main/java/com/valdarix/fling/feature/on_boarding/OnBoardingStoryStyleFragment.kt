/*
 * Shows the onboarding step where the user picks story styles from a list, then records the picks
 * and moves on. The fragment builds a composite adapter of a fixed header plus an inner adapter
 * over StoryStyleGroup items taken from the activity-scoped view model. The inner adapter keeps a
 * set of selected title resource ids that row clicks toggle. On the next button, the ids become
 * lowercase strings and go to setUserStoryStyles, analytics and the view model, in that order,
 * before the page is marked complete.
 */
package com.valdarix.fling.feature.on_boarding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingStoryStyleBinding
import com.valdarix.fling.domain.data.StoryStyleGroup
import com.valdarix.fling.feature.edit_preferences.setUserStoryStyles
import com.valdarix.fling.recycler.CompositeAdapter
import com.valdarix.fling.recycler.SingleViewAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.dpToPxInt
import com.google.android.material.card.MaterialCardView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingStoryStyleFragment : Hilt_OnBoardingStoryStyleFragment() {

    @Inject lateinit var analytics : SwissKnifeAnalytics

    /**
     * Scoped to the host activity, so the chosen styles and the page completion land in state that
     * outlives this fragment.
     */
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()
    private var binding: FragmentOnBoardingStoryStyleBinding? = null
    /**
     * Created with the fragment rather than the view, so selectedIdList survives onCreateView
     * running again on the same fragment instance.
     */
    private val storyStyleAdapter = Adapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnBoardingStoryStyleBinding.inflate(inflater)
        this.binding = binding

        binding.onBoardingNextButton.setOnClickListener {
            // The set holds string resource ids, and each is resolved to its text and lowercased.
            // mutableSetOf keeps insertion order, so the list follows the order in which styles
            // were ticked, not list order.
            val selectedList = storyStyleAdapter.selectedIdList.toList().map { id ->
                requireActivity().application.getString(id).lowercase()
            }
            setUserStoryStyles(analytics, selectedList)
            analytics.log { storyStylesSelected(selectedList) }
            viewModel.setUserStoryStyle(selectedList)
            // Called last, after every consumer has received the selection.
            viewModel.onPageCompleted(OnboardingPage.StoryStyles)
        }

        // The cast is needed because the two adapters use different holder types, while
        // CompositeAdapter expects a list of base ViewHolder adapters.
        @Suppress("UNCHECKED_CAST")
        binding.onBoardingStoryStyleRecycler.adapter = CompositeAdapter(
            listOf(
                SingleViewAdapter(R.layout.list_item_on_boarding_story_styles_select_header),
                storyStyleAdapter,
            ) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        )

        subscribeUi(binding)
        return binding.root
    }

    private fun subscribeUi(binding: FragmentOnBoardingStoryStyleBinding) {
        // Assigning through the setter makes the adapter refresh all rows.
        storyStyleAdapter.items = viewModel.getStoryStyleItems()
    }

    inner class Adapter(): RecyclerView.Adapter<VH>() {

        var items = emptyList<StoryStyleGroup>()
            set(value) {
                field = value
                // The whole list is replaced, so no finer change notice applies.
                notifyDataSetChanged()
            }

        /**
         * Keyed by title resource id, so two groups that share a title also share one selection
         * state.
         */
        val selectedIdList = mutableSetOf<Int>()

        /**
         * The tag is set on every bind, so a recycled row always reports the group it currently
         * shows. A row with no tag is ignored.
         */
        private val onClickListener: (View) -> Unit = { v ->
            val data = v.tag as StoryStyleGroup?
            if (data != null) {
                val id = data.title
                if (id in selectedIdList) {
                    selectedIdList.remove(id)
                } else {
                    selectedIdList.add(id)
                }
                // Only the first group with this title is refreshed, which redraws its checkbox.
                val position = items.indexOfFirst { it.title == id }
                notifyItemChanged(position)
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = layoutInflater.inflate(R.layout.list_item_spicy, parent, false)
            // One listener per holder is enough because the clicked group is read from the tag,
            // not captured here.
            view.setOnClickListener { onClickListener(it) }
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val result = items[position]

            holder.itemView.tag = result
            holder.titleView.setText(result.title)

            // Gradient themes colour each row from its group. Card themes drop the background and
            // draw a themed one-dp border instead.
            when (Clone.appType) {
                AppType.DEFAULT, AppType.LOVELLA, AppType.MOONLIT, AppType.AMORA, AppType.LOVELIT -> {
                    holder.container.setBackgroundDrawable(makeGradient(position))
                }
                AppType.RICH_NOVEL, AppType.NOIRLIT -> {
                    holder.container.setBackgroundDrawable(null)
                    holder.cardView.apply {
                        background = null
                        strokeColor = requireContext().getAttrColor(R.attr.onboardingBorderColor)
                        strokeWidth = 1.dpToPxInt()
                    }
                }
            }

            // Redrawn on every bind, so the toggle in onClickListener becomes visible after
            // notifyItemChanged.
            holder.checkbox.setImageResource(
                if (result.title in selectedIdList) R.drawable.checkbox_round_selected
                else R.drawable.checkbox_round
            )
            createIcon(holder.layoutIcons, result.iconResId)
        }

        private fun makeGradient(position: Int): Drawable {
            // If a group has no start or end colour, that end falls back to one fixed colour. A
            // group with neither gets a flat-looking gradient. parseColor throws on a malformed
            // string.
            val gradientColors = intArrayOf(
                Color.parseColor(items[position].startColor ?: "#553B8B"),
                Color.parseColor(items[position].endColor ?: "#553B8B")
            )
            return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
        }

        private fun createIcon(layout: LinearLayout, iconResId: Int) {
            // Recycled rows still hold the previous icon, so they are cleared before adding one.
            layout.removeAllViews()
            val context = requireContext()
            layout.addView(
                ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(40.dpToPxInt(), 40.dpToPxInt())
                    elevation = 4f
                    imageTintList = ColorStateList.valueOf(context.getAttrColor(R.attr.colorJourneySeriesDark))
                    // iconResId is given to getAttrDrawable, not loaded as a plain drawable, and
                    // the icon is tinted with a theme colour.
                    setImageDrawable(context.getAttrDrawable(iconResId))
                }
            )
        }

    }

    /**
     * Looks up the row views once per holder, so binding does not search the layout again.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.spicy_title)
        val container: ConstraintLayout = itemView.findViewById(R.id.container_spicy)
        val checkbox: ImageView = itemView.findViewById(R.id.spicy_select_checkbox)
        val layoutIcons: LinearLayout = itemView.findViewById(R.id.fire_layout)
        val cardView: MaterialCardView = itemView.findViewById(R.id.card_view_spicy)
    }
}
