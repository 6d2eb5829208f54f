/*
 * Callbacks a text episode list calls on its host to unlock, download, navigate chapters, log
 * clicks and start playback.
 */
package com.valdarix.fling.ui.book.helper

import com.valdarix.fling.domain.data.EpisodeId

interface TextEpisodeListParent {
    fun unlockChapter(episodeId: EpisodeId)
    fun onDownloadEpisodeClicked(index: Int)
    fun goToChapter(chapter: Int, progress: Float, byClick: Boolean = false)
    fun logClick(fromChapter: Int, chapter: Int)
    fun tryStartPlaying(index: Int = -1)
}
