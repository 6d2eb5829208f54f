package com.valdarix.fling.feature.feedback_content

/**
 * What a listener or reader said about an episode: like or dislike, the chosen reasons about the
 * content and the voice acting, and a comment. A progress of -1 was not given.
 */
data class FeedbackContent(
    val bookId: String,
    val episodeNumber: Int,
    val bookType: String,
    val progressAudio: Int,
    val progressText: Int,
    val selectedForContent: List<String>,
    val selectedForVoiceActing: List<String>,
    val comment: String,
    val isLike: Boolean,
    val lang: String,
)
