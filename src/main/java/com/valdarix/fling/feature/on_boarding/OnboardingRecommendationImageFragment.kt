/*
 * Shows the image card for the recommended book at the position passed in the arguments, as one
 * page of the onboarding pager. The book comes from the parent fragment's view model list. Only
 * positions 0 to 2 get a visible card with the book's image and continue-reading badge.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.FragmentOnboardingRecsImageBinding
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardinglRecommendationsFragment
import com.valdarix.fling.utils.loadImage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingRecommendationImageFragment: Hilt_OnboardingRecommendationImageFragment() {

    /**
     * Fails on use unless the parent is OnboardinglRecommendationsFragment.
     */
    private val parent: OnboardinglRecommendationsFragment get() = parentFragment as OnboardinglRecommendationsFragment
    private var binding: FragmentOnboardingRecsImageBinding? = null
    private var position: Int = 0

    @Inject lateinit var analytics: FlingAnalitycs

    companion object {
        fun newInstance(position: Int) = OnboardingRecommendationImageFragment().apply {
            arguments = bundleOf("position" to position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b: FragmentOnboardingRecsImageBinding = FragmentOnboardingRecsImageBinding.inflate(inflater, container, false).also { binding = it }

        position = requireArguments().getInt("position", 0)

        setupUi(b)

        return b.root
    }

    private fun setupUi(b: FragmentOnboardingRecsImageBinding) {
        // Only the first three positions show an image card
        if (position !in 0..2) {
            // INVISIBLE rather than GONE keeps the card's space in the layout.
            b.imageCard.visibility = View.INVISIBLE
            return
        }

        // With no loaded book for this position, the card keeps the visibility set in the layout.
        val model = parent.viewModel.recommendedBooks.value?.getOrNull(position) ?: return


        // A null or empty reference skips loading and leaves the layout's default image.
        if (!model.imageRef.isNullOrEmpty()){
            b.image.loadImage(model.imageRef)
        }

        b.bookContinueReadingBage.isVisible = model.isContinueReadingBook

        // The card is made visible only after its content has been filled.
        b.imageCard.visibility = View.VISIBLE
    }

}
