/*
 * Shows a bottom-sheet dialog where the user reacts to a book, picks feedback chips in two rows,
 * types a comment and sends it. onCreate unpacks the arguments that newInstance packed and asks
 * the view model to load the book and report the view event. It does this before any view exists.
 * onCreateView inflates the binding, wires clicks and the comment watcher, and starts collecting
 * the view model's state into FeedbackContentStateCollector. That collector calls back into
 * updateVisibleBlock and setFlowRow to switch between the loading, content and thanks blocks. User
 * input flows the other way: chip clicks, comment edits and the send button go straight to the
 * view model.
 */
package com.valdarix.fling.feature.feedback_content.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogFeedbackContentBinding
import com.valdarix.fling.utils.KeyboardTriggerBehavior
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.widget.CustomFlowRow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedbackContentBottomDialog : Hilt_FeedbackContentBottomDialog() {

    private val viewModel: FeedbackContentViewModel by viewModels()

    /**
     * Null until onCreateView assigns it; nothing in this class clears it.
     */
    private var binding: DialogFeedbackContentBinding? = null
    /**
     * These defaults stay when arguments are missing or a key is absent, so sendReview may forward
     * -1 for episode or progress.
     */
    private var bookId = "unknown"
    private var isLike = false
    private var episodeNumber = -1
    private var bookType = ""
    private var audioProgressSec = -1
    private var textProgressPercent = -1

    /**
     * Lazy, so it captures blockContent.root at first access. The first access is in subscribeUi,
     * after binding is set; touching it any earlier would pass null.
     */
    val keyboardTriggerBehavior by lazy { KeyboardTriggerBehavior(binding?.blockContent?.root) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog that uses it.
        setStyle(STYLE_NORMAL, R.style.FeedbackDialogStyle)
        arguments?.let {
            bookId = it.getString(bookIdKey, bookId)
            isLike = it.getBoolean(isLikeKey, isLike)
            episodeNumber = it.getInt(episodeNumberKey, episodeNumber)
            bookType = it.getString(bookTypeKey, bookType)
            // newInstance stores null when no progress is given, and Bundle.getInt returns the
            // default for a null value, so the field keeps -1.
            audioProgressSec = it.getInt(audioProgressKey, audioProgressSec)
            textProgressPercent = it.getInt(textProgressKey, textProgressPercent)

        }
        // This runs in onCreate rather than onCreateView, so the load and the viewed event happen
        // once per fragment instance, not on each view recreation.
        viewModel.loadBook(bookId, isLike)
        viewModel.reportEventViewed(isLike)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.run { behavior?.state = BottomSheetBehavior.STATE_EXPANDED }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogFeedbackContentBinding
            .inflate(inflater, container, false)
            .also { this.binding = it }

        // subscribeUi triggers the lazy keyboard behavior, so this.binding must already be
        // assigned before these calls.
        initUi(binding)
        subscribeUi(binding)

        binding.btnClose.applyStatusBarsMargin()
        return binding.root
    }

    private fun initUi(binding: DialogFeedbackContentBinding) {
        val titleRes = if (isLike) {
            R.string.feedback_content_title_dialog_with_like
        } else {
            R.string.feedback_content_title_dialog_without_like
        }
        binding.blockContent.title.text = requireContext().getString(titleRes)
        binding.btnClose.setOnClickListener { onCloseClicked() }
        binding.blockThanks.btnOk.setOnClickListener { onCloseClicked() }
        binding.blockContent.btnSendReview.setOnClickListener { sendReview() }

        setReviewChangeListener(binding)
        setScrollComment(binding)
    }

    private fun setScrollComment(binding: DialogFeedbackContentBinding) {
        // While the comment field has focus, parents are told not to intercept touches, so drags
        // scroll the text inside the field instead of the surrounding layout.
        binding.blockContent.etReview.setOnTouchListener { v, event ->
            var result = false

            if (binding.blockContent.etReview.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)

                when (event.action and MotionEvent.ACTION_MASK) {
                    // A scroll action hands interception back to the parent and is consumed. Every
                    // other action returns false, so the EditText still handles it itself.
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        result = true
                    }
                }
            }

            result
        }
    }

    private fun subscribeUi(binding: DialogFeedbackContentBinding) {
        // Collection follows the fragment lifecycle and restarts each time it reaches RESUMED,
        // with a new collector bound to the current binding.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.feedbackContentState.collect(FeedbackContentStateCollector(this@FeedbackContentBottomDialog, binding))
            }
        }
        viewLifecycleOwner.let { viewLifecycleOwner ->
            keyboardTriggerBehavior.observe(viewLifecycleOwner) {
                when (it) {
                    is KeyboardTriggerBehavior.KeyboardStatus.OPEN -> {
                        // When the keyboard opens, scrolls the content to its end so the lower
                        // part stays reachable above the keyboard.
                        binding.blockContent.nestedSrollLayout.fullScroll(ScrollView.FOCUS_DOWN)
                    }
                    is KeyboardTriggerBehavior.KeyboardStatus.CLOSED -> {

                    }
                }
            }
        }
    }

    internal fun updateVisibleBlock(
        binding: DialogFeedbackContentBinding,
        isLoading: Boolean = false,
        isSuccess: Boolean = false,
        isThanks: Boolean = false
    ) {
        // All flags default to false, so each call shows only the flagged block; for example,
        // isThanks = true hides both loading and content.
        binding.blockLoading.root.isVisible = isLoading
        binding.blockContent.root.isVisible = isSuccess
        binding.blockThanks.root.isVisible = isThanks
    }

    private fun setReviewChangeListener(binding: DialogFeedbackContentBinding) {
        binding.blockContent.etReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit sends the whole current text, not just the changed part.
                viewModel.updateComment(s.toString())
            }
        })
    }

    internal fun setFlowRow(composeView: ComposeView, items: List<ItemFeedback>) {
        // The font is resolved once per call, while the colors are read inside the composition.
        // Each call replaces the ComposeView's content, so every Success state redraws the row.
        val font = requireContext().getAttrFont(com.valdarix.fling.core.ui.R.attr.font_400)
        composeView.setContent {
            val bgCheckbox = Color(requireContext().getAttrColor(R.attr.colorFeedbackContentBgCheckbox))
            val textCheckbox = Color(requireContext().getAttrColor(R.attr.colorFeedbackContentTextCheckbox))
            CustomFlowRow(
                items,
                bgCheckbox,
                textCheckbox,
                font
            ) { item ->
                clickItemFeedback(item)
            }
        }
    }

    private fun onCloseClicked() {
        // Allowing state loss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun sendReview() {
        viewModel.sendReview(isLike, episodeNumber, bookType, audioProgressSec, textProgressPercent)
    }

    internal fun clickItemFeedback(item: ItemFeedback) {
        // Called from the CustomFlowRow click callback set up in setFlowRow.
        viewModel.updateSelectedVariants(item)
    }

    companion object {
        /**
         * These keys are shared by newInstance and onCreate; changing one side alone makes
         * onCreate fall back to the field defaults.
         */
        const val bookIdKey = "bookIdKey"
        const val isLikeKey = "isLikeKey"
        const val episodeNumberKey = "episodeNmberKey"
        const val bookTypeKey = "bookTypeKey"
        const val audioProgressKey = "audioProgressKey"
        const val textProgressKey = "textProgressKey"

        /**
         * Use this instead of the constructor so onCreate finds its arguments; omitted progress
         * values end up as -1.
         */
        fun newInstance(
            bookId: String,
            isLike: Boolean,
            episodeNumber: Int,
            bookType: String,
            audioProgressSec: Int? = null,
            textProgressPercent: Int? = null
        ): FeedbackContentBottomDialog {
            return FeedbackContentBottomDialog().apply {
                arguments = bundleOf(
                    bookIdKey to bookId,
                    isLikeKey to isLike,
                    episodeNumberKey to episodeNumber,
                    bookTypeKey to bookType,
                    audioProgressKey to audioProgressSec,
                    textProgressKey to textProgressPercent
                )
            }
        }
    }

}
