/*
 * Shows the onboarding step where the user picks a gender from a list of cards and confirms it.
 * The activity-scoped view model supplies the gender items. They fill the inner adapter, which
 * sits after a static header inside a composite adapter. Tapping a card stores its id in the
 * adapter and calls back into the fragment, which shows the start button. Pressing the button sets
 * the selected id as an analytics user property, logs it, stores it in the view model and reports
 * the Gender page complete.
 */
package com.valdarix.fling.feature.on_boarding

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingGenderBinding
import com.valdarix.fling.domain.data.GenderGroup
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.recycler.CompositeAdapter
import com.valdarix.fling.recycler.SingleViewAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class OnBoardingGenderFragment : Hilt_OnBoardingGenderFragment(), OnItemClicked {
    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * activityViewModels shares one instance with the host activity, so the gender and page
     * completion set here reach the rest of onboarding.
     */
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()
    /**
     * Created with the fragment, but it only touches layoutInflater and requireContext while
     * creating or binding rows, which happens after the view exists.
     */
    private val gendersAdapter = Adapter(this)
    /**
     * Held only between onCreateView and onDestroyView, so a destroyed view is not kept alive by
     * the fragment.
     */
    private var binding: FragmentOnBoardingGenderBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnBoardingGenderBinding.inflate(inflater)

        binding?.onBoardingLetsStartButton?.setOnClickListener {
            val selectedGenderId = gendersAdapter.selectedGender
            // Before any card is tapped the selection is null and the button click does nothing.
            selectedGenderId?.let { gender ->
                analytics.analytics.setUserProperty(mapOf("Gender" to gender))
                analytics.log { genderLog(gender) }
                viewModel.setUserGender(UserGender.fromId(gender))
                viewModel.onPageCompleted(OnboardingPage.Gender)
            }
        }

        // The unchecked cast lets adapters with different view holder types share one list; the
        // header row comes first, gender cards after it.
        @Suppress("UNCHECKED_CAST")
        binding?.onBoardingThemeRecycler?.adapter = CompositeAdapter(
            listOf(
                SingleViewAdapter(R.layout.list_item_on_boarding_gender_select_header),
                gendersAdapter
            ) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        )

        // binding was assigned a few lines above, so the non-null assertions hold here.
        subscribeUi(binding!!)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    private fun subscribeUi(b: FragmentOnBoardingGenderBinding) {
        // Assigning items goes through the setter, which refreshes the whole list.
        gendersAdapter.items = viewModel.getGenderItems()
    }

    /**
     * Receives the selected id from the adapter: an empty id hides the start button, any other id
     * shows it.
     */
    override fun itemClick(gender: String) {
        if (gender.isEmpty()) {
            binding?.onBoardingLetsStartButton?.visibility = View.GONE
        } else {
            binding?.onBoardingLetsStartButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up each child view once per holder so binding does not repeat the searches.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.theme_title)
        val gradientView: ImageView = itemView.findViewById(R.id.theme_image_gradient)
        val checkbox: ImageView = itemView.findViewById(R.id.theme_select_checkbox)
        val cardView: MaterialCardView = itemView.findViewById(R.id.theme_card)
    }

    inner class Adapter(private val onItemClicked: OnItemClicked) : RecyclerView.Adapter<VH>() {

        /**
         * Id of the single selected GenderGroup, null until the first tap.
         */
        var selectedGender: String? = null

        var items = listOf<GenderGroup>()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            // One listener serves every row; it finds the tapped item through the tag set in
            // onBindViewHolder.
            val itemView = layoutInflater.inflate(R.layout.list_item_gender, parent, false).apply {
                setOnClickListener(onClickListener)
            }

            return VH(itemView)
        }


        override fun onBindViewHolder(holder: VH, position: Int) {
            items[position].run {
                holder.itemView.tag = this
                holder.titleView.setText(title)
                // RICH_NOVEL and NOIRLIT hide the gradient, then give the card a 1dp theme-colored
                // stroke or a primaryDark fill; every other listed type draws the item's gradient.
                when (Clone.appType) {
                    AppType.DEFAULT, AppType.LOVELLA, AppType.MOONLIT, AppType.AMORA, AppType.LOVELIT -> {
                        holder.gradientView.setImageDrawable(makeGradient(position))
                    }
                    AppType.RICH_NOVEL -> {
                        holder.gradientView.visibility = View.GONE
                        holder.cardView.apply {
                            background = null
                            setStrokeColor(requireContext().getAttrColor(R.attr.onboardingBorderColor))
                            strokeWidth = 1.dpToPxInt()
                        }
                    }
                    AppType.NOIRLIT -> {
                        holder.gradientView.visibility = View.GONE
                        holder.cardView.apply {
                            setCardBackgroundColor(
                                requireContext().getColor(R.color.primaryDark)
                            )
                        }
                    }
                }

                // Only the row whose id equals selectedGender shows the selected checkbox.
                holder.checkbox.setImageResource(
                    if (selectedGender == id) {
                        R.drawable.checkbox_round_selected
                    } else {
                        R.drawable.checkbox_round
                    }
                )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Tapping a new card stores its id, redraws the previous row, reports the id to the
         * fragment and redraws the tapped row. For example, with "a" selected at index 0, tapping
         * "b" at index 1 redraws rows 0 and 1. Tapping the selected card again does not deselect
         * it; it only reports the id again and redraws that row.
         */
        private val onClickListener: (View) -> Unit = { view ->
            (view.tag as GenderGroup?)?.let { genderGroup ->
                if (selectedGender != genderGroup.id) {
                    val previouslySelected = selectedGender?.let { genderId ->
                        items.indexOfFirst { it.id == genderId }
                    }
                    selectedGender = genderGroup.id
                    notifyItemChanged(previouslySelected ?: 0)
                }
                selectedGender?.let { it1 -> onItemClicked.itemClick(it1) }
                notifyItemChanged(items.indexOfFirst { it.id == genderGroup.id })
            }
        }

        /**
         * Builds a left-to-right two-color gradient from the item's startColor and endColor, using
         * a fixed default for whichever one is null; Color.parseColor throws on a malformed color
         * string.
         */
        private fun makeGradient(position: Int): Drawable {
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    Color.parseColor(items[position].startColor ?: "#553B8B"),
                    Color.parseColor(items[position].endColor ?: "#553B8B")
                )
            )
            return drawable
        }
    }
}
