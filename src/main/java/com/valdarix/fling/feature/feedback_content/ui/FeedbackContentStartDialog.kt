/*
 * Shows a like/dislike prompt for one book episode, reports its viewing and the user's choice to
 * analytics through the view model, and hands the choice on to FeedbackContentBottomDialog.
 * Arguments packed by newInstance are unpacked into fields in onCreate, which also reports the
 * view, so every later report and the bottom dialog reuse those values. onCreateView wires the
 * buttons and binds the book cover from the view model's flow. A like or dislike click reports the
 * choice, posts an event that builds the bottom dialog with the same arguments plus the choice,
 * and then dismisses this dialog.
 */
package com.valdarix.fling.feature.feedback_content.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogFeedbackContentStartBinding
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.feedback_content.getProgress
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class FeedbackContentStartDialog : Hilt_FeedbackContentStartDialog() {

    private var binding: DialogFeedbackContentStartBinding? = null
    private val viewModel by viewModels<FeedbackContentStartViewModel>()

    /**
     * Fallbacks kept when arguments are absent; -1 in the progress fields marks progress that was
     * not supplied.
     */
    private var bookId: String = "unknown"
    private var episodeNumber: Int = -1
    private var bookType: String = ""
    private var audioProgressSec: Int = -1
    private var textProgressPercent: Int = -1

    companion object {
        const val bookIdKey = "bookIdKey"
        const val episodeNumberKey = "episodeNmberKey"
        const val bookTypeKey = "bookTypeKey"
        const val audioProgressKey = "audioProgressKey"
        const val textProgressKey = "textProgressKey"
        /**
         * Nullable progress values are stored as null in the bundle, so onCreate's getInt finds no
         * Int and keeps its -1 default.
         */
        fun newInstance(
            bookId: String,
            episodeNumber: Int,
            bookType: String,
            audioProgressSec: Int? = null,
            textProgressPercent: Int? = null
        ): FeedbackContentStartDialog {
            return FeedbackContentStartDialog().apply {
                arguments = bundleOf(
                    bookIdKey to bookId,
                    episodeNumberKey to episodeNumber,
                    bookTypeKey to bookType,
                    audioProgressKey to audioProgressSec,
                    textProgressKey to textProgressPercent
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the view model report below and before any click, because both read
        // these fields.
        arguments?.apply {
            bookId = getString(bookIdKey, bookId)
            episodeNumber = getInt(episodeNumberKey, episodeNumber)
            bookType = getString(bookTypeKey, bookType)
            audioProgressSec = getInt(audioProgressKey, audioProgressSec)
            textProgressPercent = getInt(textProgressKey, textProgressPercent)
        }
        viewModel.reportEventViewed(
            bookType, episodeNumber,
            getProgress(audioProgressSec, textProgressPercent)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field as well as passed directly to the setup methods.
        val binding = DialogFeedbackContentStartBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        initUi(binding)
        subscribeUi(binding)
        return binding.root
    }

    private fun initUi(binding: DialogFeedbackContentStartBinding) {
        binding.btnLike.setOnClickListener { onLikeOrDislikeClicked(true) }
        binding.btnDislike.setOnClickListener { onLikeOrDislikeClicked(false) }
        binding.btnClose.setOnClickListener { onCloseClicked() }
    }

    private fun subscribeUi(binding: DialogFeedbackContentStartBinding) {
        lifecycleScope.launch {
            // Collection stops while the dialog is not resumed and restarts on each resume; the
            // StateFlow then re-emits its current book, so the cover is loaded again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.book.collect { book ->
                    binding.ivBook.loadImage(book?.imageRef)
                }
            }
        }
    }

    override fun getTheme() = R.style.NoBackgroundDialog

    private fun onCloseClicked() {
        // Unlike dismiss, this does not throw if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onLikeOrDislikeClicked(isLike: Boolean) {
        viewModel.reportEventClickLikeOrDislike(
            isLike, bookType,
            episodeNumber, getProgress(audioProgressSec, textProgressPercent)
        )
        // The bottom dialog is built inside the posted lambda and shown with whatever the event's
        // subscriber passes in, not from this dialog, which closes right after posting.
        EventBus.getDefault().post(FragmentCommandEvent {
            FeedbackContentBottomDialog.newInstance(
                bookId, isLike, episodeNumber,
                bookType,
                audioProgressSec,
                textProgressPercent
            ).showSingle(it, "Feedback content")
        })
        onCloseClicked()
    }
}
