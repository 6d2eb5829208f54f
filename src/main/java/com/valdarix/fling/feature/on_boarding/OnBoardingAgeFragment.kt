/*
 * Age page of the onboarding. The view model supplies age ranges as string resource ids, and the
 * adapter shows them as checkable rows and remembers one pick. Next turns that pick into text,
 * logs it, stores it and completes the UserAge page. The adapter lives as long as the fragment, so
 * a pick survives a rebuilt view, and the Next button reflects it.
 */
package com.valdarix.fling.feature.on_boarding

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingAgeBinding
import com.valdarix.fling.databinding.ListItemGenderBinding
import com.valdarix.fling.utils.getAttrColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * "What is your age?" page: one age range is picked, then Next stores it and moves on.
 */
@AndroidEntryPoint
class OnBoardingAgeFragment : Hilt_OnBoardingAgeFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Scoped to the activity, so the stored age and the page completion reach the same view model
     * instance that other pages obtaining it through activityViewModels see.
     */
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()
    /**
     * Created once per fragment rather than once per view, so selectedAge is kept when
     * onCreateView runs again.
     */
    private val agesAdapter = Adapter()
    private var binding: FragmentOnBoardingAgeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentOnBoardingAgeBinding.inflate(inflater, container, false).also { binding = it }
        // Sent each time the view is created, not once per fragment.
        viewModel.sendEventUserAgeScreenViewed()
        b.onBoardingAgesRecycler.adapter = agesAdapter
        agesAdapter.items = viewModel.getUserAgeItems()
        // Hidden until a range is picked; a pick kept from an earlier view shows it at once.
        b.onBoardingNextButton.visibility = if (agesAdapter.selectedAge == null) View.GONE else View.VISIBLE
        b.onBoardingNextButton.setOnClickListener {
            // With no pick, the tap does nothing. The resource id is resolved to its text in the
            // current locale, and that text is what is logged and stored.
            agesAdapter.selectedAge?.let { ageRes ->
                val age = getString(ageRes)
                viewModel.sendEventClickButtonUserAge(age)
                viewModel.setUserAge(age)
                viewModel.onPageCompleted(OnboardingPage.UserAge)
            }
        }
        return b.root
    }

    inner class Adapter : RecyclerView.Adapter<VH>() {
        /** The chosen age range (its string resource), or null before the first tap. */
        var selectedAge: Int? = null

        var items: List<Int> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ListItemGenderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val age = items[position]
            holder.binding.apply {
                themeTitle.setText(age)
                themeImageGradient.setImageDrawable(
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            requireContext().getAttrColor(R.attr.startOnboardingExperienceStories),
                            requireContext().getAttrColor(R.attr.endOnboardingExperienceStories)
                        )
                    )
                )
                themeSelectCheckbox.setImageResource(
                    if (selectedAge == age) R.drawable.checkbox_round_selected else R.drawable.checkbox_round
                )
                // Example: with items [a, b, c] and b chosen, tapping c gives previous = 1, so
                // rows 1 and 2 rebind and the check moves. On the first tap, indexOf(null) is -1,
                // so only the tapped row refreshes.
                root.setOnClickListener {
                    val previous = items.indexOf(selectedAge)
                    selectedAge = age
                    if (previous >= 0) notifyItemChanged(previous)
                    notifyItemChanged(holder.bindingAdapterPosition)
                    binding?.onBoardingNextButton?.visibility = View.VISIBLE
                }
            }
        }
    }

    class VH(val binding: ListItemGenderBinding) : RecyclerView.ViewHolder(binding.root)
}
