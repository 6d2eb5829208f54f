/*
 * Shows the onboarding topic picker: a list with a fixed header, followed by one selectable card
 * per BookGroup from the activity-scoped view model. The inner Adapter keeps the chosen ids in
 * selectedIdList. Taps toggle the ids in that set, and pressing the start button reads the set
 * back. The start button hands the selection to the view model and marks the Theme page done. Card
 * styling, image loading and the gradient overlay are chosen per Clone.appType in
 * onBindViewHolder. makeGradient supplies the overlay and loadCatImage supplies the picture.
 */
package com.valdarix.fling.feature.on_boarding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentOnBoardingThemeBinding
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.recycler.CompositeAdapter
import com.valdarix.fling.recycler.SingleViewAdapter
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.loadImage
import com.google.android.material.card.MaterialCardView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingThemeFragment : Hilt_OnBoardingThemeFragment() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    /**
     * Scoped to the host activity, so the categories observed here and the topics set on start are
     * shared with the other onboarding pages that use this view model.
     */
    private val viewModel: OnBoardingActivityViewModel by activityViewModels()

    /**
     * Kept as a property rather than built in onCreateView, so selectedIdList belongs to the
     * fragment instance and outlives a recreated view.
     */
    internal val topicsAdapter = Adapter()

    /**
     * Asset file names, listed at most once per fragment on first use; loadCatImage falls back to
     * the remote reference when this is null or lacks the id.
     */
    private val cachedImages: Array<String>? by lazy {
        requireContext().assets.list("category_image_cache")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnBoardingThemeBinding.inflate(inflater)

        // Order matters: the selection is stored with setSelectedTopics before updateTopics and
        // onPageCompleted run. The set is copied with toList each time, in the order the ids were
        // first selected, so later taps do not change what was passed.
        binding.onBoardingLetsStartButton.setOnClickListener {
            analytics.log { onCreateViewLog(this@OnBoardingThemeFragment) }
            analytics.analytics.setUserProperty(mapOf("Topics" to topicsAdapter.selectedIdList.toList()))
                viewModel.setSelectedTopics(topicsAdapter.selectedIdList.toList())
                viewModel.updateTopics()
                viewModel.onPageCompleted(OnboardingPage.Theme)
        }

        // The header adapter comes first, so topic rows follow it in the combined list. The cast
        // is unchecked and only widens the generic types for CompositeAdapter.
        binding.onBoardingThemeRecycler.adapter = CompositeAdapter(
            listOf(
                SingleViewAdapter(R.layout.list_item_on_boarding_theme_select_header),
                topicsAdapter
            ) as List<RecyclerView.Adapter<RecyclerView.ViewHolder>>
        )

        subscribeUi(binding)
        return binding!!.root
    }

    private fun subscribeUi(b: FragmentOnBoardingThemeBinding) {
        // Tied to the view lifecycle, so updates stop when the view is destroyed; a null list is
        // shown as empty.
        viewModel.categories.observe(viewLifecycleOwner) {
            topicsAdapter.items = it ?: listOf()
        }
    }

    inner class Adapter : RecyclerView.Adapter<VH>() {
        /**
         * Every replacement redraws all rows. selectedIdList is not cleared here, so selected ids
         * carry over to a new list.
         */
        var items: List<BookGroup> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * A linked set: an id is stored once however often it is tapped, and iteration keeps
         * selection order.
         */
        val selectedIdList = mutableSetOf<String>()

        /**
         * Reads the bound BookGroup from the view tag set in onBindViewHolder, so one listener
         * serves every recycled row. A tap flips membership: selecting logs onClickLog, while
         * deselecting logs nothing. Only the row whose id matches is redrawn, which updates its
         * checkbox.
         */
        private val onClickListener = { v: View ->
            val book = v.tag as BookGroup?
            val id = book?.id
            if (id != null) {
                if (selectedIdList.contains(id)) selectedIdList.remove(id)
                else {
                    selectedIdList.add(id)
                    analytics.log { onClickLog(id) }
                }
                val index = items.indexOfFirst { it.id == id }
                notifyItemChanged(index)
            }
        }

        /**
         * The listener is attached once per holder, not per bind, since the item is resolved from
         * the tag at click time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(layoutInflater.inflate(R.layout.list_item_theme, parent, false)).apply {
                itemView.setOnClickListener(onClickListener)
            }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.itemView.tag = items[position]
            holder.titleView.text = items[position].title
            holder.checkbox.setImageResource(
                if (items[position].id in selectedIdList) R.drawable.checkbox_round_selected
                else R.drawable.checkbox_round
            )
            // The when covers every AppType without an else, so a new value needs a branch here
            // and in makeGradient. AMORA and DEFAULT set no card colour or stroke and keep what
            // the layout gives.
            when (Clone.appType) {
                AppType.MOONLIT -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.backgroundCardDialog
                        )
                    )
                    holder.imageView.visibility = View.GONE
                    holder.gradientView.visibility = View.GONE
                }

                AppType.LOVELLA -> {
                    holder.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.backgroundCardDialog
                        )
                    )
                    holder.imageView.visibility = View.GONE
                    holder.gradientView.visibility = View.GONE
                }

                AppType.RICH_NOVEL,AppType.NOIRLIT -> {
                    holder.cardView.setCardBackgroundColor(null)
                    holder.cardView.strokeColor =
                        requireContext().getAttrColor(R.attr.onboardingBorderColor)
                    holder.cardView.strokeWidth = dpToPxInt(1)
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.loadCatImage(items[position])
                    holder.gradientView.visibility = View.VISIBLE
                    holder.gradientView.setImageDrawable(makeGradient(position))
                }

                AppType.AMORA -> {
                    holder.imageView.visibility = View.GONE
                    holder.gradientView.visibility = View.VISIBLE
                    holder.gradientView.setImageDrawable(makeGradient(position))
                }

                AppType.LOVELIT -> {
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tertiaryAccent))
                    holder.imageView.visibility = View.GONE
                    holder.gradientView.visibility = View.GONE
                }
                AppType.DEFAULT -> {
                    holder.imageView.visibility = View.VISIBLE
                    holder.gradientView.visibility = View.VISIBLE
                    holder.imageView.loadCatImage(items[position])
                    holder.gradientView.setImageDrawable(makeGradient(position))
                }
            }
        }
        /**
         * Stops run left to right from an opaque start. Example for DEFAULT with an item colour c:
         * the stops are c, then c at alpha 220, then c at alpha 0, fading out to the right. For
         * LOVELLA and LOVELIT the end stop is the item colour itself, fully opaque. NOIRLIT
         * ignores the item colour and bases every stop on primaryDark. Color.parseColor throws on
         * a malformed colour string.
         */
        private fun makeGradient(position: Int): Drawable {
            val color =
                if (Clone.appType == AppType.NOIRLIT) requireContext().getColor(R.color.primaryDark) else Color.parseColor(
                    items[position].color ?: "#553B8B"
                )
            // setAlphaComponent replaces the alpha byte; 220 of 255 is about 86% opaque, and this
            // value is used only as the middle stop for NOIRLIT and DEFAULT.
            val colorTranslucent = ColorUtils.setAlphaComponent(color, 220)
            val colorEnd = when (Clone.appType) {
                AppType.MOONLIT, AppType.RICH_NOVEL,AppType.NOIRLIT, AppType.AMORA, AppType.DEFAULT-> {
                    ColorUtils.setAlphaComponent(color, 0)
                }

                AppType.LOVELLA, AppType.LOVELIT -> {
                    Color.parseColor(items[position].color ?: "#553B8B")
                }
            }
            val gradient = when (Clone.appType) {
                AppType.MOONLIT, AppType.LOVELLA, AppType.RICH_NOVEL,AppType.AMORA, AppType.LOVELIT -> GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        color, colorEnd
                    )
                )

                AppType.NOIRLIT, AppType.DEFAULT -> GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        color, colorTranslucent, colorEnd
                    )
                )
            }
            return gradient
        }

        override fun getItemCount(): Int = items.size

    }

    // Bundled asset images take precedence over the remote image reference
    fun ImageView.loadCatImage(item: BookGroup) {
        // When onboardingImageRef is null the general imageRef is used; this value is loaded only
        // if no bundled asset matches.
        val baseUrl = item.onboardingImageRef ?: item.imageRef
        // Matches the asset file name to the id exactly, with no extension; the == true comparison
        // also covers a null listing.
        if (cachedImages?.contains(item.id) == true) {
            loadImage("file:///android_asset/category_image_cache/${item.id}")
        } else loadImage(baseUrl)
    }

    /**
     * Child views are found once when the holder is created and reused on every bind.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.theme_title)
        val imageView: ImageView = itemView.findViewById(R.id.theme_image)
        val gradientView: ImageView = itemView.findViewById(R.id.theme_image_gradient)
        val checkbox: ImageView = itemView.findViewById(R.id.theme_select_checkbox)
        val cardView: MaterialCardView = itemView.findViewById(R.id.theme_card)
    }


}
