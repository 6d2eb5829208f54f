/*
 * Shows the onboarding recommendations as two ViewPager2s built over one page count: covers above
 * and book details below, with one extra page after the books. Books come from the activity-scoped
 * view model. The pagers are set up once, the first time a non-empty list arrives, and a progress
 * bar shows until then. Page fragments call back into the public methods to fake-drag both pagers
 * together, to open a book through a deep link that ends onboarding, or to complete the page.
 */
package com.valdarix.fling.feature.on_boarding.recommendation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.valdarix.fling.databinding.FragmentRecAfterBookBinding
import com.valdarix.fling.deeplink.FlingDeepLink
import com.valdarix.fling.feature.on_boarding.OnBoardingActivityViewModel
import com.valdarix.fling.feature.on_boarding.OnboardingPage
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendFinalFragment
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendationBookFragment
import com.valdarix.fling.feature.on_boarding.OnboardingRecommendationImageFragment
import com.valdarix.fling.feature.recommendations_after_book.ImagesPageChangeCallback
import com.valdarix.fling.feature.recommendations_after_book.ImagesTouchListener
import com.valdarix.fling.feature.recommendations_after_book.RecsPageChangeCallback
import com.valdarix.fling.feature.recommendations_after_book.RecsTouchListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Last onboarding page: the recommended books in two pagers kept in step (covers above, details
 * below), then a final page that ends onboarding. Opening a book ends onboarding too, with a deep
 * link that MainActivity follows to the player or the reader.
 */
@AndroidEntryPoint
class OnboardinglRecommendationsFragment : Hilt_OnboardinglRecommendationsFragment() {

    /**
     * Activity-scoped, so the loaded list outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    val viewModel: OnBoardingActivityViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the public drag methods use binding?.run,
     * so calls that arrive without a view do nothing.
     */
    private var binding: FragmentRecAfterBookBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentRecAfterBookBinding.inflate(inflater, container, false)
        binding = b
        showProgress(b, true)
        // Requests books only when none are loaded; otherwise LiveData hands the stored list to
        // the observer below once the view is active.
        if (viewModel.recommendedBooks.value.isNullOrEmpty()) viewModel.getRecommendedBooks()
        viewModel.recommendedBooks.observe(viewLifecycleOwner) { books ->
            if (!books.isNullOrEmpty() && b.fragmentRecsPager.adapter == null) {
                // One page per book plus the final page, e.g. 5 books give 6 pages.
                setupPagers(b, books.size + 1)
                showProgress(b, false)
            }
        }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupPagers(b: FragmentRecAfterBookBinding, pageCount: Int) {
        // Neither pager takes swipes itself; movement comes through the touch listeners and fake
        // drags, so the two stay on the same page.
        b.pagerForImages.isUserInputEnabled = false
        b.fragmentRecsPager.isUserInputEnabled = false
        // A limit equal to the page count keeps every page of both pagers built.
        b.pagerForImages.offscreenPageLimit = pageCount
        b.fragmentRecsPager.offscreenPageLimit = pageCount
        // The image pager also creates a fragment for the final position.
        b.pagerForImages.adapter = pagerAdapter(pageCount) { OnboardingRecommendationImageFragment.newInstance(it) }
        // With 6 pages, positions 0 to 4 are books and 5 is the final page.
        b.fragmentRecsPager.adapter = pagerAdapter(pageCount) { position ->
            // The page after the books is the final one.
            if (position < pageCount - 1) OnboardingRecommendationBookFragment.newInstance(position)
            else OnboardingRecommendFinalFragment()
        }
        // One tab per details page with nothing configured on it, so the tabs act only as a
        // position indicator.
        TabLayoutMediator(b.tabLayout, b.fragmentRecsPager) { _, _ -> }.attach()
        // Callbacks and touch listeners get the whole binding so they can reach both pagers.
        b.pagerForImages.registerOnPageChangeCallback(ImagesPageChangeCallback(b))
        b.fragmentRecsPager.registerOnPageChangeCallback(RecsPageChangeCallback(b))
        b.pagerForImages.setOnTouchListener(ImagesTouchListener(b, requireContext()))
        b.fragmentRecsPager.setOnTouchListener(RecsTouchListener(b, requireContext()))
    }

    /**
     * Page fragments are children of this fragment, tied to its view lifecycle; viewLifecycleOwner
     * needs a live view, which holds here because this is only called from the view's observer.
     */
    private fun pagerAdapter(count: Int, create: (Int) -> Fragment) =
        object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            // Fixed at creation, so a changed book list does not change the page count.
            override fun getItemCount(): Int = count
            override fun createFragment(position: Int): Fragment = create(position)
        }

    private fun showProgress(b: FragmentRecAfterBookBinding, isVisibleProgress: Boolean) {
        // The progress bar and the pagers with their tabs are always shown in opposite states.
        b.progressBooksRecommend.visibility = if (isVisibleProgress) View.VISIBLE else View.GONE
        val pagesVisibility = if (isVisibleProgress) View.GONE else View.VISIBLE
        b.pagerForImages.visibility = pagesVisibility
        b.fragmentRecsPager.visibility = pagesVisibility
        b.tabLayout.visibility = pagesVisibility
    }

    /** Ends onboarding and has MainActivity open the player with the book. */
    fun openBook(bookId: String, source: String) {
        viewModel.finishOnBoardingWithDeepLink(bookDeepLink(FlingDeepLink.PlayerWithBook, bookId, source))
    }

    /** Ends onboarding and has MainActivity open the reader with the book. */
    fun openTextBook(bookId: String, source: String) {
        viewModel.finishOnBoardingWithDeepLink(bookDeepLink(FlingDeepLink.TextBookReader, bookId, source))
    }

    /** Both pagers follow a drag of a page's description. */
    fun onStartSwipePager() {
        // Starts a fake drag on both pagers so that later offsets move them together.
        binding?.run {
            pagerForImages.beginFakeDrag()
            fragmentRecsPager.beginFakeDrag()
        }
    }

    /**
     * Forwards the same pixel offset to each pager that is still fake-dragging.
     */
    fun onSwipeViewPagerProgramm(dx: Float) {
        binding?.run {
            if (pagerForImages.isFakeDragging) pagerForImages.fakeDragBy(dx)
            if (fragmentRecsPager.isFakeDragging) fragmentRecsPager.fakeDragBy(dx)
        }
    }

    /**
     * Each pager that is fake-dragging ends the drag and then settles on a page.
     */
    fun onEndSwipePager() {
        binding?.run {
            if (pagerForImages.isFakeDragging) pagerForImages.endFakeDrag()
            if (fragmentRecsPager.isFakeDragging) fragmentRecsPager.endFakeDrag()
        }
    }

    fun moveNextStep() {
        // The view model decides what follows the Recommendations page.
        viewModel.onPageCompleted(OnboardingPage.Recommendations)
    }

    companion object {
        const val DEEP_LINK_HOST = "app.storyhost.example"

        /** The app's own link to the book, in the form MainActivity follows it. */
        fun bookDeepLink(link: FlingDeepLink, bookId: String, source: String) =
            "https://$DEEP_LINK_HOST${link.path.replace("{bookId}", bookId)}?source=$source"
    }
}
