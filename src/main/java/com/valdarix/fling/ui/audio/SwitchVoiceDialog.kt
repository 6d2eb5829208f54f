/*
 * onCreate asks the dialog-scoped view model to load the book named in the arguments. The view is
 * a bare RecyclerView whose adapter is replaced each time the book LiveData emits, and its rows
 * reuse the play-speed list layout and view holder. Picking a row posts the voice as a fragment
 * result and dismisses; callers read it through registerVoiceSelectResultListener with the same
 * key.
 */
package com.valdarix.fling.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.utils.setDebouncedClickListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the narrator voices of a book with the current one highlighted. Choosing one sends it back
 * under [requestKey]; closing without a choice sends nothing.
 */
@AndroidEntryPoint
class SwitchVoiceDialog : Hilt_SwitchVoiceDialog() {

    private val viewModel: SwitchVoiceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing book id becomes an empty string rather than an error.
        viewModel.loadBook(requireArguments().getString(BOOK_ID, ""))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
        }
        // Each emission builds a fresh adapter from the book's voices and selected voice.
        viewModel.book.observe(viewLifecycleOwner) { book ->
            list.adapter = VoiceAdapter(book.voices, book.selectedVoice)
        }
        return list
    }

    private fun onVoiceSelected(voice: String) {
        // A click that arrives after the dialog has left its manager does nothing.
        if (isAdded) {
            setFragmentResult(requestKey, bundleOf(VOICE to voice))
            dismissAllowingStateLoss()
        }
    }

    private inner class VoiceAdapter(
        private val voices: List<String>,
        private val selected: String,
    ) : RecyclerView.Adapter<PlaySpeedDialog.VH>() {

        /**
         * The cast needs the layout's root view to be a TextView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PlaySpeedDialog.VH(
                layoutInflater.inflate(R.layout.list_item_play_speed, parent, false) as TextView
            )

        override fun getItemCount() = voices.size

        override fun onBindViewHolder(holder: PlaySpeedDialog.VH, position: Int) {
            val voice = voices[position]
            holder.textView.text = voice
            // Resource 0 clears the background; recycled rows may still carry the highlight
            // otherwise.
            holder.textView.setBackgroundResource(
                if (voice == selected) R.drawable.bg_semipink_rounded else 0
            )
            holder.itemView.setDebouncedClickListener { onVoiceSelected(voice) }
        }
    }

    companion object {
        const val requestKey = "SwitchVoiceDialog"
        private const val BOOK_ID = "bookId"
        private const val VOICE = "voice"

        fun newInstance(bookId: String): SwitchVoiceDialog =
            SwitchVoiceDialog().apply { arguments = bundleOf(BOOK_ID to bookId) }

        /** [block] gets the chosen voice, or null if the result carries none. */
        fun registerVoiceSelectResultListener(fragment: Fragment, block: (voice: String?) -> Unit) {
            // The ktx listener and setFragmentResult both use the parent fragment manager, so the
            // dialog must be shown through the caller's parent manager; a new listener for the
            // same key replaces the old one.
            fragment.setFragmentResultListener(requestKey) { _, bundle ->
                block(bundle.getString(VOICE))
            }
        }
    }
}
