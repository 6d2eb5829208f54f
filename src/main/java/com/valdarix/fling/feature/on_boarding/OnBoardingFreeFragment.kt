/*
 * Shows the onboarding page stating the app is free, with a Next button and an optional list of
 * reviews. Whether reviews appear depends on the remote config safe-mode flag, checked once when
 * the view is created. Next logs an analytics event and then marks the Free page complete in the
 * shared activity view model. For LOVELIT only, the button text color and the background image
 * padding are adjusted.
 */
package com.valdarix.fling.feature.on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.FragmentOnBoardingFreeBinding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.ui.store.video_paywall.PremiumVideoPage
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the `Hilt_OnBoardingFreeFragment` base, which injects `analytics` and
 * `remoteConfig` before `onCreateView` uses them.
 */
@AndroidEntryPoint
class OnBoardingFreeFragment : Hilt_OnBoardingFreeFragment() {
    private val viewModel by activityViewModels<OnBoardingActivityViewModel>()

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Passing `container` with attach false lets layout params resolve while the fragment
        // manager adds the root itself.
        val b = FragmentOnBoardingFreeBinding.inflate(inflater, container, false)
        setupReviews(b)
        // The event is logged before `onPageCompleted`, so it is sent even if completing the page
        // moves on right away.
        b.onBoardingFreeEndButton.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.OnboardingAllIsFreeNextClicked())
            viewModel.onPageCompleted(OnboardingPage.Free)
        }

        // Only LOVELIT changes styling: the button text becomes the themed white and the
        // background image is padded 25 dp at the sides and 90 dp on top.
        when(Clone.appType) {
            AppType.LOVELIT -> {
                b.onBoardingFreeEndButton.setTextColor(requireContext().getAttrColor(R.attr.colorWhite))
                b.onBoardingFreeBackgroundImage.setPadding(
                    dpToPxInt(25),
                    dpToPxInt(90),
                    dpToPxInt(25),
                    0
                )
            }

            AppType.DEFAULT, AppType.LOVELLA, AppType.MOONLIT, AppType.RICH_NOVEL, AppType.AMORA, AppType.NOIRLIT -> {}
        }

        return b.root
    }



    private fun setupReviews(b: FragmentOnBoardingFreeBinding) {
        // In safe mode the review block is hidden and the subtitle gets bottom padding from
        // `default_content_bottom_padding`; otherwise the block is shown with its adapter
        // attached.
        if (remoteConfig.getSafeModeEnabled()) {
            b.onBoardingFreeReviewBlock.visibility = View.GONE
            b.onBoardingFreeSubtitle.setPadding(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.default_content_bottom_padding)
            )
        } else {
            b.onBoardingFreeReviewBlock.visibility = View.VISIBLE
            b.onBoardingFreeReviewRecycler.adapter = ReviewAdapter()
        }
    }

    /**
     * Borrows the view holder and the shared `reviewList` from `PremiumVideoPage`, so its rows
     * match that page's review layout.
     */
    inner class ReviewAdapter : RecyclerView.Adapter<PremiumVideoPage.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumVideoPage.VH =
            PremiumVideoPage.VH(
                layoutInflater.inflate(R.layout.list_item_paywall_review, parent, false),
            )

        /**
         * The row count follows `reviewList`, so adding a review there adds a row here.
         */
        override fun getItemCount(): Int = PremiumVideoPage.reviewList.size

        /**
         * In each review pair, the first value fills the body and the second fills the author.
         */
        override fun onBindViewHolder(h: PremiumVideoPage.VH, position: Int) {
            val item = PremiumVideoPage.reviewList[position]
            // The background is cleared on every bind, dropping whatever background the inflated
            // review layout defines.
            h.itemView.background = null
            h.body.setText(item.first)
            h.author.setText(item.second)
        }
    }
}
