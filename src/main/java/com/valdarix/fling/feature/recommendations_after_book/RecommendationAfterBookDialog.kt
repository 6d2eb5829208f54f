/*
 * Shows recommendations after a book ends, as a full-screen dialog with two ViewPager2s: an image
 * pager on top and a detail pager below, both built from the view model's recommendedBooks list.
 * onCreate asks the view model for recommendations for the bookId and isReading arguments, and a
 * progress bar stays up until that list arrives and the pagers are built. Neither pager takes user
 * swipes directly. Touch listeners and page callbacks are attached to both, and the public
 * fake-drag methods move both pagers by the same amount. Starting a book opens the buy-book sheet
 * when the view model says it can't start; otherwise it launches playback or text reading, posts a
 * BookEpisodeEvent and dismisses.
 */
package com.valdarix.fling.feature.recommendations_after_book

import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.FragmentRecAfterBookBinding
import com.valdarix.fling.event.BookEpisodeEvent
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.recommendations_after_book.models.RecommendationBook
import com.valdarix.fling.ui.book.helper.EpisodeListParent
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.showSingle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

/**
 * Hilt supplies analytics and the view model. As EpisodeListParent, the class's working entry
 * points are tryStartPlaying and onStartReading.
 */
@AndroidEntryPoint
class RecommendationAfterBookDialog : Hilt_RecommendationAfterBookDialog(), EpisodeListParent {

    companion object {
        /**
         * onCreate reads the arguments back under the same "bookId" and "isReading" keys, so the
         * keys here must stay in sync with it.
         */
        fun newInstance(bookId: String, isReading: Boolean): DialogFragment {
            return RecommendationAfterBookDialog().apply {
                arguments = bundleOf("bookId" to bookId, "isReading" to isReading)
            }
        }
    }

    /**
     * Set in onCreateView. The swipe methods and onPause reach the views through a null check, so
     * they do nothing while this is null.
     */
    private var binding: FragmentRecAfterBookBinding? = null

    val viewModel: RecommendationAfterBookViewModel by viewModels()

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    override fun onDownloadEpisodeClicked(index: Int) {

    }

    override fun unlockChapter(episodeIndex: Int) {

    }

    /**
     * getTimeBalance is called before the check. Without an active book nothing happens. If the
     * book can't be started, the buy sheet opens and the dialog stays up. Otherwise the player
     * opens at the given episode, keeping its current mini-player state.
     */
    override fun tryStartPlaying(index: Int) {
        viewModel.getTimeBalance()
        viewModel.activeBook.value?.let { book ->
            if (viewModel.canNotStartBook()) {
                openDialogBuyBook("recommendation_end_of_story", book.id)
            } else {
                with((requireActivity() as MainActivity).player) {
                    show(
                        "recommendation_end_of_story",
                        true,
                        book.id,
                        index,
                        isMiniPlayer()
                    )
                    dismissDialogWithSendEvent(book.id)
                }
            }
        }
    }

    /**
     * The event carries the book id and 0. dismissAllowingStateLoss lets the dismissal go through
     * even after the host has saved its state.
     */
    private fun dismissDialogWithSendEvent(bookId: String) {
        EventBus.getDefault().post(BookEpisodeEvent(bookId, 0))
        dismissAllowingStateLoss()
    }

    /**
     * Unlike tryStartPlaying, the purchase check runs even with no active book, and then the sheet
     * gets a null bookId.
     */
    override fun onStartReading(numberChapter: Int, fromStart: Boolean) {
        if (viewModel.canNotStartBook()) {
            openDialogBuyBook("recommendation_end_of_story", viewModel.activeBook.value?.id)
        } else {
            // Text reading is reached through navigation to nav_text_book, tagged with the same
            // source string used for playback.
            viewModel.activeBook.value?.let { book ->
                findNavController().navigate(
                    R.id.nav_text_book,
                    bundleOf("bookId" to book.id, "sourceFrom" to "recommendation_end_of_story")
                )
                dismissDialogWithSendEvent(book.id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, no request is made and the progress bar never hides. A missing bookId
        // falls back to "unknown".
        arguments?.let { args ->
            viewModel.getRecommendedBooks(
                bookId = args.getString("bookId", "unknown")!!,
                isReading = args.getBoolean("isReading", false),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is inflated without attaching, since the dialog attaches it. setupUi runs
        // before subscribeUi, so the progress bar is already showing when the list observer hides
        // it.
        with(FragmentRecAfterBookBinding.inflate(inflater, container, false)) {
            binding = this
            root.applySystemBarsPaddings()
            setupUi(this)
            subscribeUi(this)
            return root
        }
    }

    private fun subscribeUi(b: FragmentRecAfterBookBinding) {
        viewModel.canPlayPremiumBooks
            .observe(viewLifecycleOwner) { _ ->
            }

        // true opens reading at chapter 0, and false starts playback.
        viewModel.openBookRead.observe(viewLifecycleOwner) { isReading ->
            if (isReading) onStartReading(0)
            else tryStartPlaying()
        }

        // Each new list calls setupPagers, but adapters are only created on the first call or
        // while a pager's list is empty.
        viewModel.recommendedBooks.observe(viewLifecycleOwner) {
            setupPagers(b.pagerForImages, b.fragmentRecsPager, b.tabLayout)
            showHideProgress(b, false)
        }
    }

    private fun setupUi(b: FragmentRecAfterBookBinding) {
        // Pushes the image pager 50dp down from its constraint.
        with ((b.pagerForImages.layoutParams as ConstraintLayout.LayoutParams)) {
            setMargins(0, dpToPxInt(50), 0, 0)
            b.pagerForImages.layoutParams = this
        }
        showHideProgress(b, true)
        setOnTouchListeners(b)
        b.dialogCloseButton.visibility = View.VISIBLE
        // Reports the close against the detail pager's current page. If the list is missing or the
        // index is out of range, the dialog is dismissed without an event.
        b.dialogCloseButton.setOnClickListener {
            val index = b.fragmentRecsPager.currentItem
            viewModel.recommendedBooks.value?.getOrNull(index)?.let { recommendBook ->
                reportAnalytics("Recommendation_Close_Clicked", recommendBook, index)
            }
            dismissAllowingStateLoss()
        }
    }

    private fun reportAnalytics(eventName: String, recommendBook: RecommendationBook, position: Int) {
        val book = recommendBook.book
        // Sends the source book id from the view model, the recommended book's id, its page
        // position and its reason.
        reportEvent(
            analytics,
            eventName,
            viewModel.bookId,
            book.id,
            position,
            recommendBook.reason,
            viewModel.isReading
        )
    }

    private fun openDialogBuyBook(source: String, bookId: String?) {
        val walletFragment =
            BuyBookBottomSheetDialog.newInstance(
                source,
                "book_recommendation",
                "book_recommendation",
                initPage = BuyBookPage.Start,
                wasDiscountEnabled = viewModel.isWheelDiscountEnableForOffer(),
                fromDownloadEpisode = false,
                bookId = bookId
            )
        walletFragment.showSingle(childFragmentManager, "BuyBookDialog")
    }

    private fun setupPagers(pagerImages: ViewPager2, pagerMain: ViewPager2, tabLayout: TabLayout) {
        // Guards against replacing an adapter that already shows pages.
        if (pagerImages.adapter == null || pagerImages.adapter?.itemCount == 0) {
            // Keeps up to three pages on each side attached, so the transformer can lay out the
            // side cards.
            pagerImages.offscreenPageLimit = 3
            pagerImages.isUserInputEnabled = false
            // The default display's width is used as the screen width. If the display is missing,
            // the width counts as 0.
            val displayManager = ContextCompat.getSystemService(requireActivity(), DisplayManager::class.java)
            val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
            pagerImages.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Shifts neighbouring image cards towards the centre and shrinks/fades them by distance
            pagerImages.setPageTransformer { page, position ->

                val imageView = page.findViewById<CardView>(R.id.image_card)
                // Half of the horizontal space left beside the card. With a 1080px display and a
                // 600px card this gives 240.
                val pageTranslationX = ((display?.width ?: 0) - imageView.width) / 2f

                val displayWidth = display?.width

                val translation = (-(pageTranslationX * 2) - dpToPxInt(25)) * position
                Log.e("FlingRecs", "$position  $displayWidth  $translation")
                // Pulls each page toward the centre in proportion to its offset. At 240 and a 25dp
                // offset of 50px, a page at position 1 moves by -530px.
                var coefficientTranslation = (-(pageTranslationX * 2) - dpToPxInt(25)) * position

                // On the page with index 3, no page is shifted at all.
                if (pagerImages.currentItem == 3) coefficientTranslation = 0f

                when {
                    position < -1f -> {
                        page.translationX = coefficientTranslation
                    }
                    position <= 1 -> {
                        // Peaks at 1 when position is 0.14, gives 0.86 at position 0, and floors
                        // at 0.72 from position 1 or -0.86 outward. Alpha uses the same value.
                        val scaleFactor = 0.72f.coerceAtLeast(1 - abs(position - 0.14f))
                        page.translationX = coefficientTranslation
                        page.scaleY = scaleFactor
                        page.scaleX = scaleFactor
                        page.alpha = scaleFactor
                    }
                    else -> {
                        // Pages beyond the right neighbour are half transparent and keep whatever
                        // scale they last had. Pages left of -1 only get their translation set.
                        page.alpha = 0.5f
                        page.translationX = coefficientTranslation
                    }
                }
            }

            pagerImages.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    // Reads the current list on every call, so the count follows the LiveData
                    // value.
                    return viewModel.recommendedBooks.value?.size ?: 0
                }
                override fun createFragment(position: Int): Fragment {
                    return createImageFragment(position)
                }
            }
        }

        if (pagerMain.adapter == null || pagerMain.adapter?.itemCount == 0) {
            pagerMain.offscreenPageLimit = 3
            pagerMain.isUserInputEnabled = false
            // Reports a view each time a detail page is selected, including the first selection.
            pagerMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.recommendedBooks.value?.getOrNull(position)?.let { recommendBook ->
                        reportAnalytics("Recommendation_Viewed", recommendBook, position)
                    }
                    super.onPageSelected(position)
                }
            })

            pagerMain.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return viewModel.recommendedBooks.value?.size ?: 0
                }

                override fun createFragment(position: Int): Fragment {
                    return createMainFragment(position)
                }
            }
        }

        // The empty configure lambda leaves the tabs unlabeled, one per detail page, so they serve
        // as a page indicator.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, pagerMain) {_, _ -> }
        tabLayoutMediator.attach()

        // Takes the TabLayout's first child as the strip holding the tab views, and sets 3-pixel
        // (not dp) side margins on each tab.
        val tabStrip: ViewGroup = tabLayout.getChildAt(0) as ViewGroup

        for (i in 0 until tabStrip.childCount) {
            with((tabStrip.getChildAt(i).layoutParams as LinearLayout.LayoutParams)) {
                marginEnd = 3
                marginStart = 3
                tabStrip.getChildAt(i).layoutParams = this
                tabLayout.requestLayout()
            }
        }
    }

    /**
     * The progress bar and the three content views are never visible at the same time.
     */
    private fun showHideProgress(b: FragmentRecAfterBookBinding, isVisibleProgress: Boolean) {
        with(b) {
            progressBooksRecommend.visibility = if (isVisibleProgress) View.VISIBLE else View.GONE
            pagerForImages.visibility = if (isVisibleProgress) View.GONE else View.VISIBLE
            fragmentRecsPager.visibility = if (isVisibleProgress) View.GONE else View.VISIBLE
            tabLayout.visibility = if (isVisibleProgress) View.GONE else View.VISIBLE
        }
    }

    /**
     * The detail page receives only its index and the isReading flag.
     */
    private fun createMainFragment(position: Int) =
        RecommendationBookFragment.newInstance(position, viewModel.isReading)

    private fun createImageFragment(position: Int) =
        RecommendationImageFragment.newInstance(position)

    /**
     * Each callback and touch listener gets the whole binding, so it can reach both pagers.
     */
    private fun setOnTouchListeners(b: FragmentRecAfterBookBinding) {
        b.run {
            pagerForImages.registerOnPageChangeCallback(ImagesPageChangeCallback(this))
            fragmentRecsPager.registerOnPageChangeCallback(RecsPageChangeCallback(this))
            pagerForImages.setOnTouchListener(ImagesTouchListener(this, requireContext()))
            fragmentRecsPager.setOnTouchListener(RecsTouchListener(this, requireContext()))
        }
    }

    override fun getTheme() = R.style.FullScreenDialogTheme

    /**
     * beginFakeDrag must run before any onSwipeViewPagerProgramm call, and onEndSwipePager must
     * end the drag. Both pagers begin together so they stay aligned.
     */
    fun onStartSwipePager() {
        binding?.run {
            pagerForImages.beginFakeDrag()
            fragmentRecsPager.beginFakeDrag()
        }
    }

    /**
     * Both pagers move by the same dx, so the images follow the detail pages.
     */
    fun onSwipeViewPagerProgramm(dx: Float) {
        binding?.run {
            pagerForImages.fakeDragBy(dx)
            fragmentRecsPager.fakeDragBy(dx)
        }
    }

    fun onEndSwipePager() {
        binding?.run {
            pagerForImages.endFakeDrag()
            fragmentRecsPager.endFakeDrag()
        }
    }

    /**
     * Ends any fake drag still running when the dialog pauses, checking each pager on its own.
     */
    override fun onPause() {
        binding?.run {
            if (fragmentRecsPager.isFakeDragging) {
                fragmentRecsPager.endFakeDrag()
            }
            if (pagerForImages.isFakeDragging) {
                pagerForImages.endFakeDrag()
            }
        }
        super.onPause()
    }

}
