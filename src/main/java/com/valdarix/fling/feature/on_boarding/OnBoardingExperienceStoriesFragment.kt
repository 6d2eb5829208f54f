/*
 * Runs the onboarding page that asks whether the user has experience with love stories, using the
 * activity-wide view model to supply the answer rows and receive the choice. `onCreateView` sends
 * a screen-viewed event, styles the page, then loads the rows into an inner adapter shown under a
 * header row. Tapping a row makes it the single selected answer and calls back `itemClick`, which
 * reveals the Next button. Next sends the selected value as an event, stores it, then marks this
 * page complete.
 */
package com.valdarix.fling.feature.on_boarding

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingExperienceLovesStoryBinding
import com.valdarix.fling.databinding.ListItemGenderBinding
import com.valdarix.fling.domain.data.ExperienceStories
import com.valdarix.fling.recycler.CompositeAdapter
import com.valdarix.fling.recycler.SingleViewAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import javax.inject.Inject

class OnBoardingExperienceStoriesFragment : Fragment(), OnItemHasExperienceClicked {

    /**
     * `activityViewModels` shares one view model instance with the host activity and the other
     * onboarding pages.
     */
    private val viewModel by activityViewModels<OnBoardingActivityViewModel>()
    @Inject
    lateinit var analytics: SwissKnifeAnalytics
    /**
     * Kept in a field so `itemClick` can reach the Next button after `onCreateView` returns.
     */
    private var binding: FragmentOnBoardingExperienceLovesStoryBinding? = null
    /**
     * The adapter belongs to the fragment instance rather than the view, so its selection lives as
     * long as the fragment does.
     */
    private val hasExperienceAdapter = Adapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentOnBoardingExperienceLovesStoryBinding.inflate(inflater).also {
            this.binding = it
        }
        viewModel.sendEventHasExpLovesStoryScreenViewed()
        setupUI(b)
        subscribeUi(b)
        return b.root
    }

    private fun setupUI(b: FragmentOnBoardingExperienceLovesStoryBinding) = b.apply {
        // Only NOIRLIT swaps in a gradient background; every other app type keeps the layout's own
        // background.
        when (Clone.appType) {
            AppType.NOIRLIT -> root.setBackgroundResource(R.drawable.gradient_onboarding)
            else ->{}
        }
        // Nothing happens until an answer is selected; the value is stored before
        // `onPageCompleted`, so it is already set when the view model moves past this page.
        btnNextExperience.setOnClickListener {
            hasExperienceAdapter.selectedAnswer?.let {
                viewModel.sendEventClickButtonHasExpLovesStory(it.value)
                viewModel.setUserHasExperienceLovesStory(it.value)
                viewModel.onPageCompleted(OnboardingPage.UserExperienceLoveStories)
            }
        }
        // The cast is needed because `CompositeAdapter` takes adapters typed to the base
        // ViewHolder; the header comes first, so the answer rows follow it in the combined list.
        @Suppress("UNCHECKED_CAST")
        onBoardingHasExperienceRecycler.adapter = CompositeAdapter(
            listOf(
                SingleViewAdapter(R.layout.list_item_on_boarding_user_experience_stories_select_header),
                hasExperienceAdapter
            ) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        )
    }

    private fun subscribeUi(b: FragmentOnBoardingExperienceLovesStoryBinding) {
        // Assigning `items` runs its setter, which calls `notifyDataSetChanged`.
        hasExperienceAdapter.items = viewModel.getUserExperienceStoriesItems()
    }

    /**
     * The answer itself is ignored here; any selection makes Next visible.
     */
    override fun itemClick(hasExperience: Boolean) {
        binding?.btnNextExperience?.visibility = View.VISIBLE
    }

    /**
     * Declared inner so binding can reach the fragment's `requireContext` for theme colors.
     */
    inner class Adapter(private val onItemClicked: OnItemHasExperienceClicked): RecyclerView.Adapter<VH>() {

        /**
         * Compared by equality with each item in `onBindViewHolder` to pick the checkbox image.
         */
        var selectedAnswer: ExperienceStories? = null
        var items: List<ExperienceStories> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Reads the item from the row tag set in `onBindViewHolder`; for example, if index 2 was
         * selected and index 0 is tapped, rows 2 and 0 are redrawn and the callback gets the new
         * value.
         */
        private val onClickListener: (View) -> Unit = {
            val item = it.tag as ExperienceStories?
            if (item != null) {
                // Refresh the previously selected row (first row when nothing was selected) and the new one
                val position = selectedAnswer?.let { answer -> items.indexOf(answer) } ?: 0
                selectedAnswer = item
                notifyItemChanged(position)
                notifyItemChanged(items.indexOfFirst { story -> story.value == item.value })
            }
            selectedAnswer?.let { it1 -> onItemClicked.itemClick(it1.value) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val inflater = LayoutInflater.from(parent.context)
            // Rows reuse the `ListItemGenderBinding` layout.
            val binding = ListItemGenderBinding.inflate(inflater, parent, false)
            return VH(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.binding.apply {
                themeTitle.setText(item.title)
                themeSelectCheckbox.setImageResource(
                    if (selectedAnswer == item)
                        R.drawable.checkbox_round_selected
                    else R.drawable.checkbox_round

                )
                // RICH_NOVEL and NOIRLIT hide the gradient image and draw a 1 dp themed outline
                // instead; the other listed types fill the gradient image.
                when(Clone.appType) {
                    AppType.RICH_NOVEL, AppType.NOIRLIT -> {
                        themeImageGradient.visibility = View.GONE
                        root.background = null
                        root.setStrokeColor(requireContext().getAttrColor(R.attr.onboardingBorderColor))
                        root.setStrokeWidth(dpToPxInt(1))
                    }
                    AppType.DEFAULT, AppType.LOVELLA, AppType.MOONLIT, AppType.AMORA, AppType.LOVELIT -> themeImageGradient.setImageDrawable(makeGradient())
                }

                // The tag carries the bound item to `onClickListener`, so one shared listener
                // serves every row.
                root.tag = item
                root.setOnClickListener { onClickListener(it) }
            }
        }
        /**
         * A fresh left-to-right gradient is built on every bind from two theme attribute colors.
         */
        private fun makeGradient(): Drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                requireContext().getAttrColor(R.attr.startOnboardingExperienceStories),
                requireContext().getAttrColor(R.attr.endOnboardingExperienceStories)
            )
        )


    }

    /**
     * Holds the generated row binding so `onBindViewHolder` can reach its views.
     */
    class VH(val binding: ListItemGenderBinding) : RecyclerView.ViewHolder(binding.root)




}
