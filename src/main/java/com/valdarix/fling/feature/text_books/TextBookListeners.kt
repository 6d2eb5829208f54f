/*
 * Declares the callbacks the reader's lists call on the reader screen: taps on text, buying and
 * moving between chapters, picture taps and unlocks, going to the next book, episode actions, and
 * the offers shown when time runs out.
 */
package com.valdarix.fling.feature.text_books

import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.ui.data.JourneyImageUi

// Callbacks from the reader's lists to the reader screen.

interface OnSectionClickListener {
    /** A tap on the text at window y [y]. */
    fun textClick(y: Float)
}

interface OnBuyChapterClickListener {
    fun buyClick(episodeId: EpisodeId)
}

interface OnGoToChapterClickListener {
    fun goToPrev()
    fun goToNext()
}

interface OnImageClickListener {
    fun imageClick(image: JourneyImageUi)
    fun mainImageClick(image: JourneyImageUi)
    fun unlockClick(image: JourneyImageUi)
}

interface OnGoToBookClickListener {
    fun goToNextBook(bookId: String, bookIsBought: Boolean)
}

interface OnTextBookEpisodeClickListener {
    fun goToChapterClick(episodeIndex: Int, progress: Float)
    fun downloadEpisode(episodeIndex: Int)
    fun unlockEpisode(episodeId: EpisodeId)
}

interface OnGoToEndTimeClickListener {
    fun onWatchAd()
    fun onWatchPaywall()
}
