/*
 * Lets the user choose one or more spiciness levels during onboarding. The list combines a header
 * layout with an inner adapter that shows the SpicyLevelGroup items from the shared activity view
 * model. Tapping a row toggles that group's count in the adapter's selection set and rebinds the
 * row so its checkbox updates. The start button takes a copy of the selection and passes it to
 * setUserSpiciness and the analytics log, stores it in the view model, and reports the Spicy page
 * as completed. Row styling depends on the app type: either a gradient background or a bordered
 * card, plus one fire icon per count.
 */
package com.valdarix.fling.feature.on_boarding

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
import com.valdarix.fling.databinding.FragmentOnBoardingSpicyBinding
import com.valdarix.fling.domain.data.SpicyLevelGroup
import com.valdarix.fling.feature.edit_preferences.setUserSpiciness
import com.valdarix.fling.recycler.CompositeAdapter
import com.valdarix.fling.recycler.SingleViewAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills the injected analytics field when the fragment attaches, so the field is set before
 * the button listener can read it.
 */
@AndroidEntryPoint
class OnBoardingSpicyFragment : Hilt_OnBoardingSpicyFragment() {

    private var binding: FragmentOnBoardingSpicyBinding? = null
    private val viewModel by activityViewModels<OnBoardingActivityViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentOnBoardingSpicyBinding.inflate(inflater).apply {
            onBoardingLetsStartButton.setOnClickListener {
                // The selection is copied with toList, so the values sent out no longer depend on
                // the mutable set the adapter keeps changing.
                val selectedIdList = spicyAdapter.selectedIdList.toList()
                setUserSpiciness(analytics, selectedIdList)
                analytics.log(logSpicySelection(selectedIdList))
                viewModel.setUserSpicy(spicyAdapter.selectedIdList.toList())
                viewModel.onPageCompleted(OnboardingPage.Spicy)
            }
            // The header adapter and spicyAdapter are combined in that order.
            onBoardingSpicyRecycler.adapter = CompositeAdapter(
                listOf(
                    SingleViewAdapter(R.layout.list_item_on_boarding_spicy_select_header),
                    spicyAdapter
                ) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
            )
        }
        subscribeUi(binding!!)
        return binding!!.root
    }

    private fun subscribeUi(b: FragmentOnBoardingSpicyBinding) {

        // The items are read once per view creation; the setter calls notifyDataSetChanged to
        // redraw the list.
        spicyAdapter.items = viewModel.getSpicyItems()
    }
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Created together with the fragment, so the adapter and its selection already exist when
     * onCreateView runs.
     */
    private val spicyAdapter = Adapter()

    inner class Adapter : RecyclerView.Adapter<VH>() {

        var items: List<SpicyLevelGroup> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }


        // The set is keyed by each group's count, not by list position. Groups that share a count
        // therefore share their selected state.
        val selectedIdList: MutableSet<Int> = mutableSetOf()
        // The row's item comes from the tag set in onBindViewHolder, so a recycled holder always
        // acts on its current item, and a view without a tag is ignored. After the toggle, only
        // the first item with that count is rebound. The trailing Unit gives the lambda the (View)
        // -> Unit shape that setOnClickListener needs.
        private val onClickListener = { view : View ->
            (view.tag as SpicyLevelGroup?)?.count?.let { spiciness ->
                // Add/remove
                if (selectedIdList.contains(spiciness)) {
                    selectedIdList.remove(spiciness)
                } else {
                    selectedIdList.add(spiciness)
                }

                // Notify
                items.indexOfFirst { it.count == spiciness}.let { notifyItemChanged(it) }
            }
            Unit
        }


        // The listener is attached once per holder, not on every bind, because the tag already
        // identifies the current item.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            layoutInflater.inflate(R.layout.list_item_spicy, parent, false).apply {
                setOnClickListener(onClickListener)
            }.let(::VH)

        override fun onBindViewHolder(holder: VH, position: Int) {
            items[position].let { item ->
                holder.itemView.tag = item
                holder.titleView.setText(item.title)
                when(Clone.appType){
                    AppType.DEFAULT -> {
                        holder.container.setBackgroundDrawable(makeGradient(position))
                    }
                    AppType.LOVELLA -> {
                        holder.container.setBackgroundDrawable(makeGradient(position))
                    }
                    AppType.MOONLIT -> {
                        holder.container.setBackgroundDrawable(makeGradient(position))
                    }
                    // RICH_NOVEL and NOIRLIT drop both backgrounds and draw a 1 dp card stroke in
                    // the theme's onboarding border colour. Every other app type gets the
                    // gradient.
                    AppType.RICH_NOVEL -> {
                        holder.container.setBackgroundDrawable(null)
                        holder.cardView.background = null
                        holder.cardView.strokeColor =  requireContext().getAttrColor(R.attr.onboardingBorderColor)
                        holder.cardView.strokeWidth = dpToPxInt(1)
                    }
                    AppType.AMORA -> {
                        holder.container.setBackgroundDrawable(makeGradient(position))
                    }
                    AppType.LOVELIT -> {
                        holder.container.setBackgroundDrawable(makeGradient(position))
                    }
                    AppType.NOIRLIT -> {
                        holder.container.setBackgroundDrawable(null)
                        holder.cardView.background = null
                        holder.cardView.strokeColor =  requireContext().getAttrColor(R.attr.onboardingBorderColor)
                        holder.cardView.strokeWidth = dpToPxInt(1)
                    }
                }

                // The checkbox image reflects whether this row's count is in the selected set, so
                // rebinding after a tap updates it.
                holder.checkbox.setImageResource(
                    if (selectedIdList.contains(item.count))
                        R.drawable.checkbox_round_selected
                    else
                        R.drawable.checkbox_round
                )
                holder.layoutFires.createFires(item.count)
            }
        }

        // Builds a two-stop gradient from left to right. A missing start or end colour falls back
        // to one fixed colour, so if both are missing the gradient is a single solid colour.
        private fun makeGradient(position: Int): Drawable {

            return GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    Color.parseColor(items[position].startColor ?: "#553B8B"),
                    Color.parseColor(items[position].endColor ?: "#553B8B")
                )
            )
        }

        private fun LinearLayout.createFires(spiciness: Int) {
            // Holders are reused, so the old icons are cleared first; otherwise the counts of
            // earlier rows would add up.
            removeAllViews()
            // RICH_NOVEL and NOIRLIT use the inactive icon attribute, and the other app types use
            // the active one. All icons in the row share this one drawable.
            val fireDrawable = when(Clone.appType){
                AppType.DEFAULT -> {
                    context.getAttrDrawable(R.attr.spiciness_active_icon)
                }
                AppType.LOVELLA -> {
                    context.getAttrDrawable(R.attr.spiciness_active_icon)
                }
                AppType.MOONLIT -> {
                    context.getAttrDrawable(R.attr.spiciness_active_icon)
                }
                AppType.RICH_NOVEL -> {
                    context.getAttrDrawable(R.attr.spiciness_inactive_icon)
                }
                AppType.AMORA -> {
                    context.getAttrDrawable(R.attr.spiciness_active_icon)
                }
                AppType.LOVELIT -> {
                    context.getAttrDrawable(R.attr.spiciness_active_icon)
                }
                AppType.NOIRLIT -> {
                    context.getAttrDrawable(R.attr.spiciness_inactive_icon)
                }
            }


            // Adds one 40 by 40 dp icon per count; for example, a count of 3 gives three icons and
            // a count of 0 leaves the row empty. NOIRLIT also tints each icon white.
            repeat(spiciness) {
                addView(
                    ImageView(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(dpToPxInt(40), dpToPxInt(40))
                        setImageDrawable(fireDrawable)
                        elevation = 4f
                        when (Clone.appType) {
                            AppType.DEFAULT -> {}
                            AppType.LOVELLA -> {}
                            AppType.MOONLIT -> {}
                            AppType.RICH_NOVEL -> {}
                            AppType.AMORA -> {}
                            AppType.LOVELIT -> {}
                            AppType.NOIRLIT -> {
                                imageTintList = ColorStateList.valueOf(Color.WHITE)
                            }
                        }
                    }
                )
            }
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Looks up the five child views once when the holder is created, so binding does not search
     * the layout again.
     */
    class VH(itemView: View): RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.spicy_title)
        val container: ConstraintLayout = itemView.findViewById(R.id.container_spicy)
        val checkbox: ImageView = itemView.findViewById(R.id.spicy_select_checkbox)
        val layoutFires : LinearLayout = itemView.findViewById(R.id.fire_layout)
        val cardView: MaterialCardView = itemView.findViewById(R.id.card_view_spicy)
    }
}
