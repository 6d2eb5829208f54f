/*
 * Drives a RecyclerView list of text-book episodes that starts with a header row at position 0,
 * followed by episode rows. Four mutable properties (episodes, download states, playback state and
 * last-opened progress) each redraw rows from their setters, either one row or the whole list.
 * onBindViewHolder combines them for each episode row and hands them to ViewHolder.bind. bind
 * resets the reused row, highlights the current episode, fills its seekbar and puts the download
 * button in one of three states. Clicks are forwarded to the listener to open an episode or start
 * its download.
 */
package com.valdarix.fling.feature.text_books

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.RotateDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListEmptyTextHeaderBinding
import com.valdarix.fling.databinding.ListItemTextBookChapterBinding
import com.valdarix.fling.databinding.ListItemTextBookEpBinding
import com.valdarix.fling.domain.manager.SimpleState
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.EpisodeProgress
import com.valdarix.fling.feature.text_books.data.TextEpisodeUi
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable

/**
 * The listener and the lock flag are passed unchanged to every episode row in onBindViewHolder,
 * while nightMode is only stored.
 */
class TextEpisodesAdapter(
    val onTextBookEpisodeClickListener: OnTextBookEpisodeClickListener,
    var nightMode: Boolean = true,
    var isTextEpisodeLocked: Boolean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var i = 0


    fun changeMode(isNightMode: Boolean) {
        this.nightMode = isNightMode
    }

    /**
     * Playback state that every episode row reads for its highlight, seekbar value and click
     * handling.
     */
    var playingInfo: SimpleState? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            val oldValue = field
            field = value
            // Old and new both being null counts as equal, which redraws position 1. Example:
            // progress updates while episode 3 keeps playing redraw only position 4. Switching
            // from 3 to 4 redraws the whole list, so the old row loses its highlight as well.
            if (oldValue?.currentEpisode == value?.currentEpisode) {
                // +1 skips the header row at position 0
                notifyItemChanged((value?.currentEpisode ?: 0) + 1)
            } else {
                notifyDataSetChanged()
            }
        }
    var episodeProgress: EpisodeProgress? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            val oldValue = field
            field = value
            // Same rule as playingInfo, keyed on chapterIndex. Reopening chapter 2 redraws
            // position 3, while moving to another chapter, or between null and a value, redraws
            // everything.
            if (oldValue?.chapterIndex == value?.chapterIndex) {
                // +1 skips the header row at position 0
                notifyItemChanged((value?.chapterIndex ?: 0) + 1)
            } else {
                notifyDataSetChanged()
            }
        }

    var episodes: List<TextEpisodeUi> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            val old = episodes
            field = value
            // A change of size redraws everything; otherwise only rows whose entry differs by
            // equals are redrawn. Episode list indices are used directly as adapter positions.
            if (value.size != old.size) {
                notifyDataSetChanged()
            } else {
                value.forEachIndexed { idx, episode ->
                    if (episode != old.getOrNull(idx)) notifyItemChanged(idx)
                }
            }
        }
    /**
     * Unlike episodes, a change of length never causes a full redraw. Only indices present in the
     * new list are compared, and entry i redraws position i + 1. Example: [A, B] to [A, B', C]
     * redraws positions 2 and 3.
     */
    var downloadState: List<DownloadState> = emptyList()
        set(value) {
            val oldValue = field
            field = value
            value.forEachIndexed { idx, item ->
                // +1 skips the header row at position 0
                if (item != oldValue.getOrNull(idx)) notifyItemChanged(idx + 1)
            }
        }

    override fun getItemCount() = episodes.size

    /**
     * Cancels the row's endless spinner so a recycled holder does not keep animating the drawable
     * from its previous binding.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ViewHolder)?.stopDownloadAnimation()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == EPISODE) {
            val binding = ListItemTextBookChapterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ViewHolder(binding)
        } else if (viewType == TITLE) {
            val binding = ListItemTextBookEpBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            EpisodesTitleViewHolder(binding)
        } else {
            val binding = ListEmptyTextHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            EmptyViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only episode rows are bound; the header row at position 0 takes no data.
        if (getItemViewType(position) == EPISODE) {
            val episode = episodes[position]
            // The episode is read at the adapter position, while its download state is read one
            // index lower, so position 1 pairs episodes[1] with downloadState[0]. A missing entry
            // falls back to not downloaded and not active, which shows the plain download button.
            val state =
                downloadState.getOrNull(if (position > 0) position - 1 else position)
                    ?: DownloadState(isDownloaded = false, isActive = false)
            (holder as ViewHolder).bind(
                episode,
                onTextBookEpisodeClickListener,
                isTextEpisodeLocked,
                playingInfo,
                episodeProgress,
                state
            )
        }
    }

    /**
     * Position 0 is always the header and every other position is an episode row; the setters' +1
     * offsets follow this layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TITLE
        } else {
            EPISODE
        }
    }
    /**
     * Row for one episode. The holder is reused across episodes, so bind resets every view it
     * touches before applying the new state.
     */
    class ViewHolder(private val binding: ListItemTextBookChapterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Spinner animation owned by this holder while its download is active; it is null whenever
         * no spin is running.
         */
        private var downloadAnimator: ObjectAnimator? = null

        /**
         * Called on recycling and whenever the row leaves the active download state; with no
         * animator it does nothing.
         */
        fun stopDownloadAnimation() {
            downloadAnimator?.cancel()
            downloadAnimator = null
        }

        fun bind(
            episode: TextEpisodeUi,
            onTextBookEpisodeClickListener: OnTextBookEpisodeClickListener,
            isTextEpisodeLocked: Boolean?,
            playingState: SimpleState?,
            episodeProgress: EpisodeProgress?,
            downloadState: DownloadState
        ) {
            // Titles are one-based, so episodeIndex 0 is shown with the number 1 in the
            // text_episode_number format.
            binding.chapterTitle.text =
                binding.root.context.getString(R.string.text_episode_number, episode.id.episodeIndex + 1)
            binding.chapterAudioSeekbar.setOnClickListener {  }
            // The touch listener consumes every event, so the seekbar only displays progress and
            // cannot be dragged.
            binding.chapterAudioSeekbar.setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }
            binding.episodeUnlockForAdsLabel.root.visibility = View.GONE
            val isLocked = isTextEpisodeLocked ?: episode.isLocked
            // Opens the episode at offset 0f unless the playing state already points to it,
            // matched by both book id and episode index. With no playing state, any tap opens it.
            binding.itemParent.setOnClickListener {
                if(playingState == null || episode.id.bookId != playingState.bookId || episode.id.episodeIndex != playingState.currentEpisode){
                    onTextBookEpisodeClickListener.goToChapterClick(episode.id.episodeIndex, 0f)
                }
            }
            // Lock and unlock views are hidden, and the download button and seekbar are shown, on
            // every bind. This undoes whatever a previous episode left on this reused row.
            val chapterLockedView = binding.chapterLockedView
            chapterLockedView.visibility = View.GONE
            val chapterUnlockButton = binding.chapterUnlockButton
            chapterUnlockButton.visibility = View.GONE
            val chapterDownloadButton = binding.chapterDownloadButton
            chapterDownloadButton.visibility = View.VISIBLE
            val chapterAudioSeekbar = binding.chapterAudioSeekbar
            chapterAudioSeekbar.visibility = View.VISIBLE
            binding.updatePlayingState(episode, playingState, episodeProgress)
            binding.updateDownloadState(episode, downloadState, onTextBookEpisodeClickListener)
        }
        fun
                ListItemTextBookChapterBinding.updateDownloadState(
            episode: TextEpisodeUi,
            state: DownloadState,
            onTextBookEpisodeClickListener: OnTextBookEpisodeClickListener
        ) {
            // Three exclusive states are checked in order: downloaded wins over active, and
            // anything else shows the clickable download button.
            if (state.isDownloaded) {
                stopDownloadAnimation()
                chapterDownloadButton.imageTintList = ColorStateList.valueOf(
                    chapterDownloadButton.context.getAttrColor(
                        R.attr.playlistActiveIconColor
                    )
                )
                chapterDownloadButton.setImageDrawable(
                    chapterDownloadButton.context.getAttrDrawable(
                        R.attr.downloadedEpisodeIcon
                    )
                )
                // The finished state removes the listener, so a downloaded episode cannot be
                // requested again from this button.
                chapterDownloadButton.setOnClickListener(null)
                chapterDownloadButton.isClickable = false
            } else if (state.isActive) {
                val curDrawable = chapterDownloadButton.drawable
                // Start the spinner only once, not on every rebind
                if (curDrawable !is RotateDrawable || downloadAnimator == null) {
                    chapterDownloadButton.imageTintList = ColorStateList.valueOf(
                        chapterDownloadButton.context.getAttrColor(
                            R.attr.playlistActiveIconColor
                        )
                    )
                    val drawable = chapterDownloadButton.context.getDrawable(
                        R.drawable.ic_rotateable_sync
                    ) as RotateDrawable
                    chapterDownloadButton.setImageDrawable(drawable)
                    chapterDownloadButton.setOnClickListener(null)
                    chapterDownloadButton.isClickable = false

                    // Animates the RotateDrawable level from 0 to 10000, its full range, once per
                    // second and restarts forever. The icon keeps sweeping its rotation range
                    // until stopDownloadAnimation cancels it.
                    downloadAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000).apply {
                        duration = 1000
                        repeatMode = ObjectAnimator.RESTART
                        repeatCount = ObjectAnimator.INFINITE
                        start()
                    }
                }
            } else {
                // Leaving the active state cancels the spinner so it does not keep running after
                // the drawable is replaced.
                stopDownloadAnimation()
                chapterDownloadButton.imageTintList = ColorStateList.valueOf(
                    chapterDownloadButton.context.getAttrColor(
                        R.attr.playlistInactiveIconColor
                    )
                )
                chapterDownloadButton.setImageDrawable(
                    chapterDownloadButton.context.getAttrDrawable(
                        R.attr.downloadEpisodeIcon
                    )
                )

                chapterDownloadButton.isClickable = true
                val dra=chapterDownloadButton.imageTintList
                // Requests a download of this row's episode by its index. The button changes only
                // when a new download state reaches the adapter.
                chapterDownloadButton.setOnClickListener {
                    onTextBookEpisodeClickListener.downloadEpisode(episode.id.episodeIndex)
                }
            }
        }
        /**
         * While audio is playing, the current episode is the playing one in the same book;
         * otherwise it is the last opened chapter from the progress info. Example: with playback
         * of episode 5 paused and chapter 2 of the same book last opened, chapter 2 is current.
         */
        private fun TextEpisodeUi.isCurrent(playingState: SimpleState?, lastOpenedChapterInfo: EpisodeProgress?) =
            if (playingState?.isPlaying == true) {
                playingState.bookId == id.bookId && playingState.currentEpisode == id.episodeIndex
            } else {
                lastOpenedChapterInfo?.bookId == id.bookId && id.episodeIndex == lastOpenedChapterInfo.chapterIndex
            }
        private fun ListItemTextBookChapterBinding.updatePlayingState(
            episode: TextEpisodeUi,
            playingState: SimpleState?,
            episodeProgress: EpisodeProgress?
        ) {

            if (episode.isCurrent(playingState, episodeProgress)) {
                // Two app types highlight the row with a rounded drawable resource, and the rest
                // use the theme colour attribute.
                when (Clone.appType) {
                    AppType.DEFAULT -> root.setBackgroundColor(root.context.getAttrColor(R.attr.backgroundPlayingTextEpisode))
                    AppType.LOVELLA -> root.setBackgroundColor(root.context.getAttrColor(R.attr.backgroundPlayingTextEpisode))
                    AppType.RICH_NOVEL -> root.setBackgroundResource(R.drawable.bg_tiny_rounded_semiwhite)
                    AppType.MOONLIT -> root.setBackgroundResource(R.drawable.bg_tiny_rounded_semiwhite)
                    AppType.AMORA -> root.setBackgroundColor(root.context.getAttrColor(R.attr.backgroundPlayingTextEpisode))
                    AppType.LOVELIT -> root.setBackgroundColor(root.context.getAttrColor(R.attr.backgroundPlayingTextEpisode))
                    AppType.NOIRLIT -> root.setBackgroundColor(root.context.getAttrColor(R.attr.backgroundPlayingTextEpisode))
                }
                // Progress is a fraction scaled to percent, so 0.37 becomes 37. It comes from the
                // playing state even when the row is current through the last opened chapter, and
                // it is 0 when there is no playing state.
                chapterAudioSeekbar.progress = (100 * (playingState?.episodeProgress ?: 0f)).toInt()
            } else {
                // Clears any highlight a previous binding set on this reused row.
                root.background = null
                // Episodes before the playing one are shown as fully played
                if (episode.id.episodeIndex < (playingState?.currentEpisode ?: -1)) {
                    chapterAudioSeekbar.progress = 100
                } else {
                    // With no playing state the limit is -1, so every row lands here and shows 0.
                    // While episode 6 plays, episode 4 shows 100 and episode 7 shows 0.
                    chapterAudioSeekbar.progress = 0
                }
            }
        }

    }
    /**
     * Header row at position 0; it holds the inflated layout and is never bound with data.
     */
    class EpisodesTitleViewHolder(private val binding: ListItemTextBookEpBinding) : RecyclerView.ViewHolder(binding.root) {
    }
    class EmptyViewHolder(private val binding: ListEmptyTextHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    }
    companion object {
        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val EPISODE = 0
        const val TITLE = 1
    }
}
