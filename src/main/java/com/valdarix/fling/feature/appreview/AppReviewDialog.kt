/*
 * Asks the user to rate the app with five stars, then either uploads a written review through the
 * view model or sends them to the store review flow, logging each step to the injected analytics.
 * The arguments built by newInstance are read in onCreate into trigger, book and episode fields,
 * and every analytics event carries them. The view model holds rating, review text, section
 * visibility, send readiness and the active page as observable state. The fragment forwards clicks
 * and typed text into it and redraws the views from its observers.
 */
package com.valdarix.fling.feature.appreview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogAppReviewBinding
import com.valdarix.fling.utils.IntentUtils
import com.valdarix.fling.utils.UiUtils
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.setUnderlineText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import unnamed.fillStar

@AndroidEntryPoint
class AppReviewDialog : Hilt_AppReviewDialog() {
    /**
     * Assigned in onCreateView and force-unwrapped there, right after inflation.
     */
    private var binding: DialogAppReviewBinding? = null
    internal val viewModel: AppReviewDialogViewModel by viewModels()

    private var onDismissAppReviewDialog: DialogInterface.OnDismissListener? = null
    /**
     * Stays "unknown" when the arguments carry no trigger.
     */
    private var trigger: String = "unknown"
    private var bookId: String? = null
    /**
     * Null means no episode was passed to newInstance.
     */
    private var episodeIndex: Int? = null

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    companion object {
        /**
         * Passed to newInstance as the trigger; they reach analytics only through reportEvent.
         */
        const val triggerBookRead = "book_read"
        const val triggerBookListened = "book_listened"
        const val triggerSecondAppLaunch = "2_app_open"
        const val trigger4episodeListened = "4_episode_listened"
        const val trigger4episodeRead = "4_episode_read"

        /**
         * Optional values go into the bundle only when non-null, so absence stays distinguishable:
         * episodeIndex 0 is stored and read back as 0, while null leaves no key.
         */
        fun newInstance(
            trigger: String,
            bookId: String? = null,
            episodeIndex: Int? = null
        ): AppReviewDialog {
            return AppReviewDialog().apply {
                arguments = bundleOf("trigger" to trigger).apply {
                    bookId?.let { putString("bookId", it) }
                    episodeIndex?.let { putInt("episodeIndex", it) }
                }
            }
        }
    }

    /**
     * Ordinals must follow the order of the page views in setActivePage: Start 0, ThankYou 1,
     * Goodbye 2.
     */
    enum class Page { Start, ThankYou, Goodbye }

    override fun getTheme(): Int = R.style.NoBackgroundDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FeedbackDialogStyle)

        arguments?.let {
            trigger = it.getString("trigger", trigger)
            bookId = it.getString("bookId")
            // Checking the key is needed because getInt returns 0 for a missing key, which would
            // look like episode 0.
            episodeIndex = if (it.containsKey("episodeIndex")) {
                it.getInt("episodeIndex")
            } else null
        }
        // This runs in onCreate, so the viewed event is sent again each time the fragment is
        // recreated.
        reportAnalytics("Begger_Viewed")
    }

    /**
     * Rating and text are attached only when requested; an unset rating is sent as 0, and fields
     * that were not requested are sent as null.
     */
    private fun reportAnalytics(
        event: String,
        addRating: Boolean = false,
        addReviewText: Boolean = false
    ) {
        val rating = if (addRating) viewModel.rating.value ?: 0 else null
        val reviewText = if (addReviewText) viewModel.reviewText else null
        reportEvent(analytics, event, trigger, bookId, episodeIndex, rating, reviewText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAppReviewBinding.inflate(inflater, container, false)
        setupView(binding!!)
        subscribeUi(binding!!)
        return binding!!.root
    }

    private fun subscribeUi(binding: DialogAppReviewBinding) = with(binding) {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, not
        // when the fragment is.
        viewModel.rating.observe(viewLifecycleOwner) { rating ->
            setRating(binding, rating)
        }
        viewModel.showReviewSection.observe(viewLifecycleOwner) { show ->
            appReviewTextBlock.visibility = if (show == true) View.VISIBLE else View.GONE
        }
        // The send button is enabled and coloured from the same flag, so its look always matches
        // whether it accepts clicks.
        viewModel.readyToSendReview.observe(viewLifecycleOwner) { active ->
            val attrColor = if (active) {
                requireContext().getAttrColor(R.attr.reviewActiveButtonColour)
            } else {
                requireContext().getAttrColor(R.attr.reviewInactiveButtonColour)
            }
            appReviewSendButton.isEnabled = active
            appReviewSendButton.setBackgroundColor(attrColor)
        }
        viewModel.activePage.observe(viewLifecycleOwner) {
            setActivePage(binding, it)
        }
    }

    private fun setupView(binding: DialogAppReviewBinding) = with(binding) {
        initStars(binding)
        binding.appReviewGoodbyePage.text = getString(
            R.string.app_review_dialog_subtitle_thanks,
            getString(R.string.app_name)
        )
        closeBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        appReviewTitle.text =
            getString(R.string.app_review_dialog_title_enjoy, getString(R.string.app_name))

        appReviewMaybeLater1.setUnderlineText(requireContext().getString(R.string.button_maybe_later))
        // Keep the view model in sync with the typed review text
        lifecycleScope.launch {
            // callbackFlow wraps the text watcher; when lifecycleScope cancels the collection,
            // awaitClose removes the watcher, so the listener goes away together with its
            // collector.
            callbackFlow {
                val watcher = appReviewText.doAfterTextChanged { trySend(it?.toString().orEmpty()) }
                awaitClose { appReviewText.removeTextChangedListener(watcher) }
            }.collect { text ->
                viewModel.updateReviewText(text)
            }
        }

        // One button serves two states: while the review section is shown, it logs a later on the
        // internal review together with the rating, otherwise a plain later.
        appReviewMaybeLater1.setOnClickListener {
            if (viewModel.showReviewSection.value == true) {
                reportAnalytics("Begger_InternalReview_Later_Clicked", addRating = true)
            } else reportAnalytics("Begger_Later_Clicked")
            dismissAllowingStateLoss()
        }
        appReviewMaybeLater2.setOnClickListener {
            reportAnalytics("Begger_StoreReview_Later_Clicked", addRating = true)
            dismissAllowingStateLoss()
        }
        appReviewGoToPlaystore.setOnClickListener {
            reportAnalytics("Begger_StoreReview_Clicked", addRating = true)
            // The store review is requested only while an activity is attached, but the dialog is
            // dismissed either way.
            activity?.let { fragmentActivity -> with(IntentUtils) { fragmentActivity.requestPlayStoreAppReview() } }
            dismissAllowingStateLoss()
        }

        // The event is logged first so it captures the rating and text before upload, then the
        // keyboard is hidden and the dialog moves to the Goodbye page.
        appReviewSendButton.setOnClickListener {
            reportAnalytics("Begger_InternalReview_Send_Clicked", addRating = true, addReviewText = true)

            val activity = requireActivity()
            UiUtils.hideKeyboard(activity, appReviewText)
            viewModel.uploadReview()
            viewModel.updatePageGoodbye()
        }
    }

    /**
     * Pages are matched by ordinal; for example, Page.ThankYou (1) shows appReviewThankYouPage and
     * hides the other two, and the close button is shown only on Goodbye.
     */
    private fun setActivePage(binding: DialogAppReviewBinding, page: Page) {
        val pages = listOf(
            binding.appReviewStartPage,
            binding.appReviewThankYouPage,
            binding.appReviewGoodbyePage
        )

        // Show the page, hide the rest
        pages.forEachIndexed { index, view ->
            view.visibility = if (index == page.ordinal) View.VISIBLE else View.GONE
            this.binding?.closeBtn?.visibility = if (page == Page.Goodbye) View.VISIBLE else View.GONE
        }
    }

    /**
     * The star at index i sets rating i + 1, so tapping the third star gives 3; the stars are
     * redrawn by the rating observer, not here.
     */
    private fun initStars(binding: DialogAppReviewBinding) {
        val starViews = binding.starViews()
        starViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                val starIncrement = index + 1
                viewModel.setRating(starIncrement)
                reportAnalytics("Begger_Stars_Clicked", addRating = true)
            }
        }
    }

    /**
     * A star is filled when its position is at most the rating: rating 2 fills star1 and star2 and
     * unfills star3 to star5, and rating 0 clears all five.
     */
    private fun setRating(binding: DialogAppReviewBinding, rating: Int) {
        val starViews = binding.starViews()
        starViews.forEachIndexed { index, imageView ->
            val starIncrement = index + 1
            val fill = rating >= starIncrement
            imageView.fillStar(fill)
        }
    }

    /**
     * This order sets each star's position for both initStars and setRating.
     */
    private fun DialogAppReviewBinding.starViews() =
        listOf(star1, star2, star3, star4, star5)

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.onDismissAppReviewDialog = listener
    }

    /**
     * The listener is called before the default dismissal; it is kept only in a field, so after
     * recreation it is null until setOnDismissListener is called again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissAppReviewDialog?.onDismiss(dialog)
        super.onDismiss(dialog)
    }
}
