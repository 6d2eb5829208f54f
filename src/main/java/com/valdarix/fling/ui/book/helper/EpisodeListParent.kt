package com.valdarix.fling.ui.book.helper

/**
 * Callbacks from an episode list shown inside a recommendation to its host, by episode index;
 * -1 plays from the bookmark.
 */
interface EpisodeListParent {
    fun onDownloadEpisodeClicked(index: Int)
    fun unlockChapter(episodeIndex: Int)
    fun tryStartPlaying(index: Int = -1)
    fun onStartReading(numberChapter: Int, fromStart: Boolean = false)
}
