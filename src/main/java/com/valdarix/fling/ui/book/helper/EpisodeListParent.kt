package com.valdarix.fling.ui.book.helper

/**
 * Callbacks from an episode list shown inside a recommendation to its host, by episode index.
 */
interface EpisodeListParent {
    fun onDownloadEpisodeClicked(index: Int)
    fun unlockChapter(episodeIndex: Int)
    fun tryStartPlaying(index: Int)
    fun onStartReading(numberChapter: Int, fromStart: Boolean)
}
