/*
 * Shows a playlist of book episodes in a RecyclerView, one row per episode, with play, read,
 * download and unlock buttons that pass the episode's id to the constructor callbacks. Five
 * mutable properties hold the shared state: episodes, per-position download states, the player
 * state, saved progress and connectivity. Setting any of them redraws every row. For each row,
 * onBindViewHolder pairs the episode with the download state at the same position and hands both
 * to VH.setEpisode, which runs four update steps on the row's binding in a fixed order. Each
 * holder owns at most one looping download animation, which it cancels when the row is rebound to
 * a locked, downloaded or idle state.
 */
package com.valdarix.fling.ui.audio

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ListItemBookChapterBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.manager.SimpleState
import com.valdarix.fling.domain.usecase.DownloadState
import com.valdarix.fling.domain.usecase.EpisodeProgress
import com.valdarix.fling.ui.data.BaseEpisodeUi
import com.valdarix.fling.utils.formatSecToHM
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable
import com.valdarix.fling.utils.setDebouncedClickListener

/**
 * The callbacks are only called from row click listeners, always with the bound episode's id; the
 * unlock callback fires only when the episode's canUnlock is true at click time.
 */
class PlaylistItemAdapter(
    private val context: Context,
    private val onPlayEpisode: (EpisodeId) -> Unit,
    private val onReadEpisode: (EpisodeId) -> Unit,
    private val onDownloadEpisode: (EpisodeId) -> Unit,
    private val onUnlockEpisode: (EpisodeId) -> Unit
) : RecyclerView.Adapter<PlaylistItemAdapter.VH>() {

    private val inflater = LayoutInflater.from(context)

    var episodeProgress: EpisodeProgress? = null
        set(value) {
            field = value
            // Each setter rebinds all rows, so one property change redraws the whole list; this is
            // why the active-download branch checks for an existing animation instead of
            // restarting it.
            notifyDataSetChanged()
        }

    var playingInfo: SimpleState? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Row count comes from this list alone; downloadState is indexed against it by position.
     */
    var episodes: List<BaseEpisodeUi> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Matched to episodes by index, not by id, so both lists must be in the same order; a shorter
     * list gives the remaining rows the default state built in onBindViewHolder.
     */
    var downloadState: List<DownloadState> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts true, so rows are enabled until connectivity is reported as lost.
     */
    var networkConnected: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ListItemBookChapterBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val episode = episodes[position]
        // getOrNull keeps a short or empty download list from throwing; missing entries fall back
        // to DownloadState(false, false).
        val downloadState = downloadState.getOrNull(position) ?: DownloadState(false, false)
        // A downloaded episode stays enabled offline, e.g. isDownloaded true with networkConnected
        // false still gives true.
        val networkState = downloadState.isDownloaded || networkConnected
        holder.setEpisode(episode, downloadState, playingInfo, episodeProgress, networkState)
    }

    /**
     * Declared inner so the update steps can read the adapter's context, callbacks, playingInfo
     * and episodeProgress directly.
     */
    inner class VH(private val episodeLayout: ListItemBookChapterBinding) : RecyclerView.ViewHolder(episodeLayout.root) {
        /**
         * Lives across rebinds because holders are recycled; a reused row must cancel an animation
         * it started for a previous episode.
         */
        private var downloadAnim: ObjectAnimator? = null

        private fun stopDownloadAnim() {
            downloadAnim?.cancel()
            downloadAnim = null
        }

        fun setEpisode(
            episode: BaseEpisodeUi,
            downloadState: DownloadState,
            playingState: SimpleState?,
            episodeProgress: EpisodeProgress?,
            networkState: Boolean
        ) {
            with(episodeLayout) {
                // Numbers come from the holder's position plus one, not from episode data, so the
                // first row reads as episode 1.
                chapterTitle.text = context.getString(R.string.text_episode_number, position + 1)
                // Hidden first so that only updatePlayingState can show it, and only for the
                // current started episode.
                chapterAudioSeekbar.visibility = View.GONE
                chapterInfo.text = episode.durationSec.formatSecToHM(
                    context.getString(R.string.hours_short),
                    context.getString(R.string.minutes_short),
                    context.getString(R.string.seconds_short)
                )
                updateStateButtons(episode)
                updateDownloadState(episode, downloadState)
                updatePlayingState(episode, playingState, episodeProgress)
                // Runs last, so its tints, title colour and click listeners replace those set by
                // the earlier steps, except on the playing episode's play button.
                updateNetworkStateButtons(episode, downloadState, networkState)
            }
        }

        private fun ListItemBookChapterBinding.updateStateButtons(episode: BaseEpisodeUi) {
            chapterPlayButton.visibility =
                if (!episode.isLocked && episode.contentUri.isNotEmpty()) View.VISIBLE else View.GONE
            chapterReadingButton.visibility =
                if (!episode.isLocked && episode.contentTextUri.isNotEmpty()) View.VISIBLE else View.GONE
            chapterDownloadButton.visibility =
                if (!episode.isLocked) View.VISIBLE else View.GONE
            chapterLockedView.visibility = if (episode.isLocked && episode.isLockedByPremium) View.VISIBLE else View.GONE
            chapterUnlockButton.visibility = if (episode.isLocked && !episode.isLockedByPremium) View.VISIBLE else View.GONE
            chapterInfo.visibility = if (episode.contentUri.isNotEmpty()) View.VISIBLE else View.GONE

            // A locked episode that cannot be unlocked still shows its price, dimmed to half
            // opacity.
            chapterUnlockButton.alpha = if (episode.canUnlock) 1f else 0.5f
            chapterUnlockButton.text = episode.unlockCrystalPrice.toString()
            chapterReadingButton.setOnClickListener { onReadEpisode(episode.id) }
            // The canUnlock check runs inside the listener, so tapping a dimmed button does
            // nothing.
            chapterUnlockButton.setDebouncedClickListener {
                if (episode.canUnlock) {
                    onUnlockEpisode(episode.id)
                }
            }
        }

        fun ListItemBookChapterBinding.updateDownloadState(
            episode: BaseEpisodeUi,
            state: DownloadState
        ) {
            // Locked rows hide the download button in updateStateButtons, so only a leftover
            // animation needs cleanup here.
            if (episode.isLocked) {
                stopDownloadAnim()
                return
            }
            when {
                state.isDownloaded -> {
                    chapterDownloadButton.imageTintList =
                        ColorStateList.valueOf(chapterDownloadButton.context.getAttrColor(R.attr.playlistActiveIconColor))
                    chapterDownloadButton.setImageDrawable(
                        chapterDownloadButton.context.getAttrDrawable(R.attr.downloadedEpisodeIcon)
                    )
                    stopDownloadAnim()
                    chapterDownloadButton.setOnClickListener(null)
                    // setOnClickListener makes a view clickable even when given null, so
                    // isClickable is cleared after it.
                    chapterDownloadButton.isClickable = false
                }
                state.isActive -> {
                    // Skips the rebuild when this holder already shows the spinner with a running
                    // animation, so frequent rebinds don't restart the rotation.
                    if (chapterDownloadButton.drawable !is RotateDrawable || downloadAnim == null) {
                        chapterDownloadButton.imageTintList =
                            ColorStateList.valueOf(chapterDownloadButton.context.getAttrColor(R.attr.playlistActiveIconColor))
                        val rotateDrawable =
                            chapterDownloadButton.context.getDrawable(R.drawable.ic_rotateable_sync) as RotateDrawable
                        chapterDownloadButton.setImageDrawable(rotateDrawable)
                        chapterDownloadButton.setOnClickListener(null)
                        chapterDownloadButton.isClickable = false

                        // Animates the drawable level from 0 to 10000, the full range a
                        // RotateDrawable maps to its rotation, giving one turn per second,
                        // repeated forever.
                        val anim = ObjectAnimator.ofInt(rotateDrawable, "level", 0, 10000)
                        anim.duration = 1000L
                        anim.repeatMode = ObjectAnimator.RESTART
                        anim.repeatCount = ObjectAnimator.INFINITE
                        anim.start()
                        downloadAnim = anim
                    }
                }
                else -> {
                    chapterDownloadButton.imageTintList =
                        ColorStateList.valueOf(chapterDownloadButton.context.getAttrColor(R.attr.playlistInactiveIconColor))
                    chapterDownloadButton.setImageDrawable(
                        chapterDownloadButton.context.getAttrDrawable(R.attr.downloadEpisodeIcon)
                    )
                    stopDownloadAnim()
                    chapterDownloadButton.isClickable = true
                    chapterDownloadButton.setOnClickListener { onDownloadEpisode(episode.id) }
                }
            }
        }

        // While playing, compare with the player state; otherwise with the saved progress.
        private fun BaseEpisodeUi.isCurrent(state: SimpleState?, episodeProgress: EpisodeProgress?): Boolean {
            // When the player is playing, its answer is final: a non-matching episode yields false
            // without consulting saved progress.
            return state?.takeIf { it.isPlaying }?.let {
                it.bookId == id.bookId && it.currentEpisode == id.episodeIndex
            } ?: (
                episodeProgress?.let {
                    // Here the saved chapterIndex is compared with the episode's index, not with
                    // id.episodeIndex as in the playing branch.
                    it.bookId == id.bookId &&
                            index == it.chapterIndex
                }
            ) ?: false
        }

        private fun ListItemBookChapterBinding.updatePlayingState(
            episode: BaseEpisodeUi,
            state: SimpleState?,
            episodeProgress: EpisodeProgress?
        ) {
            val isCurrent = episode.isCurrent(state, episodeProgress)
            val isPlaying = state?.isPlaying == true && isCurrent

            // Live progress is a fraction scaled to a whole percent, truncated: 0.456 becomes 45;
            // otherwise the saved chapterProgress, else 0.
            val progress = state?.takeIf { it.isPlaying }?.let {
                (it.episodeProgress * 100).toInt()
            } ?: episodeProgress?.chapterProgress ?: 0

            // While playing, an episode counts as started only once its progress exceeds 0, so a
            // just-started episode is not yet highlighted.
            val isStarted = state?.takeIf { it.isPlaying }?.let {
                it.episodeProgress > 0f
            } ?: (episodeProgress?.isStarted ?: false)

            playingNow.visibility = View.GONE
            // Highlighting needs both conditions, so the current episode with no progress keeps
            // the plain background and hides its seekbar.
            if (isCurrent && isStarted) {
                root.setBackgroundResource(R.drawable.bg_tiny_rounded_semiwhite)
                chapterTitle.setTextColor(context.getAttrColor(R.attr.playlistChapterTitleActiveColor))
                chapterAudioSeekbar.visibility = View.VISIBLE
                chapterAudioSeekbar.progress = progress
            } else {
                root.background = null
                chapterTitle.setTextColor(context.getAttrColor(R.attr.playlistChapterTitleInactiveColor))
                chapterAudioSeekbar.visibility = View.GONE
            }

            chapterReadingButton.setOnClickListener { onReadEpisode(episode.id) }

            // Only the episode the player is actively playing gets the playing icon and the
            // playing-now label; a paused current episode shows the play icon.
            if (isPlaying) {
                chapterPlayButton.setImageResource(R.drawable.ic_playing)
                chapterPlayButton.imageTintList = ColorStateList.valueOf(context.getAttrColor(android.R.attr.colorPrimary))
                chapterPlayButton.isClickable = false
                playingNow.visibility = View.VISIBLE
                chapterPlayButton.setOnClickListener(null)
            } else {
                val playIcon: Drawable? = context.getAttrDrawable(R.attr.chapterPlayIcon)
                chapterPlayButton.setImageDrawable(playIcon)
                chapterPlayButton.imageTintList = ColorStateList.valueOf(context.getAttrColor(R.attr.colorWhite))
                chapterPlayButton.isClickable = true
                chapterPlayButton.setOnClickListener { onPlayEpisode(episode.id) }
            }
        }

        private fun ListItemBookChapterBinding.updateNetworkStateButtons(
            episode: BaseEpisodeUi,
            downloadState: DownloadState,
            enable: Boolean
        ) {
            // The general tint is the inactive colour when enabled and the disabled colour
            // otherwise; the download button gets its own choice below.
            val generalTint = if (enable) context.getAttrColor(R.attr.playlistInactiveIconColor)
            else context.getAttrColor(R.attr.playlistDisabledIconColor)
            // Enabled and downloaded gives the active colour; disabled gives the disabled colour;
            // enabled and not downloaded, including an active download, gives the inactive colour.
            val downloadedButtonTint = if (enable && downloadState.isDownloaded) {
                R.attr.playlistActiveIconColor
            } else {
                if (!enable) R.attr.playlistDisabledIconColor
                else R.attr.playlistInactiveIconColor
            }
            // Reads the adapter's properties rather than parameters; onBindViewHolder passes the
            // same values to setEpisode, so this repeats the test made in updatePlayingState.
            val isPlaying = playingInfo?.isPlaying == true && episode.isCurrent(playingInfo, episodeProgress)
            // Leaves the primary tint set by updatePlayingState on the playing episode's button
            // while the row is enabled.
            if (!(enable && isPlaying)) chapterPlayButton.imageTintList = ColorStateList.valueOf(generalTint)
            chapterReadingButton.imageTintList = ColorStateList.valueOf(generalTint)
            chapterDownloadButton.imageTintList = ColorStateList.valueOf(context.getAttrColor(downloadedButtonTint))
            // Enabled rows all take the active title colour, overriding the current-episode colour
            // chosen in updatePlayingState.
            chapterTitle.setTextColor(
                context.getAttrColor(
                    if (enable) R.attr.playlistChapterTitleActiveColor else R.attr.playlistChapterTitleInactiveColor
                )
            )
            chapterInfo.setTextColor(context.getAttrColor(R.attr.playlistChapterInfoColor))

            if (enable) {
                // The playing episode gets no play listener, so tapping it does not restart
                // playback.
                if (!isPlaying) chapterPlayButton.setOnClickListener { onPlayEpisode(episode.id) }
                chapterReadingButton.setOnClickListener { onReadEpisode(episode.id) }
                // Downloaded or downloading episodes get no download action, even when enabled.
                if (!downloadState.isDownloaded && !downloadState.isActive) {
                    chapterDownloadButton.setOnClickListener { onDownloadEpisode(episode.id) }
                } else
                    chapterDownloadButton.setOnClickListener(null)
            } else {
                // With no network and no download, all three actions are removed; the unlock
                // button's listener is left as set earlier.
                chapterPlayButton.setOnClickListener(null)
                chapterReadingButton.setOnClickListener(null)
                chapterDownloadButton.setOnClickListener(null)
            }
        }
    }
}
