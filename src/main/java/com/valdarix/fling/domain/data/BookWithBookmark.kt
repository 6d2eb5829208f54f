package com.valdarix.fling.domain.data

import com.google.firebase.Timestamp
import com.valdarix.fling.abtest.core.AbTestGroup
import com.valdarix.fling.domain.usecase.ContentLevel
import com.valdarix.fling.firerepository.pdo.BookChapterPdo
import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.firerepository.pdo.ContentWarningPdo
import com.valdarix.fling.firerepository.pdo.hasAudio
import com.valdarix.fling.firerepository.pdo.hasText
import com.valdarix.fling.repository.pdo.BookVoicePdo
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.isPlayStarted
import com.valdarix.fling.repository.pdo.isReadStarted

/**
 * A book as the app shows it: the stored book, its extra voices and categories, the user's
 * bookmark on it, and the content level the texts and pictures are chosen for (with mature
 * content off, the _modest variants are used where they are set).
 *
 * The first voice of the book is narrated in the chapters' own audio; each other voice has its
 * chapter files in [bookVoicesPdo]. Which voice is the default follows the voice A/B group: the
 * default group keeps the first voice, the other group gets the book's first alternative voice.
 */
data class BookWithBookmark(
    val book: BookPdo,
    val bookVoicesPdo: Map<String, BookVoicePdo>?,
    val bookCats: List<BookCategory>,
    val bookmark: BookmarkPdo,
    val maturityLevel: ContentLevel,
    val isBookNew: Boolean,
    val voiceGroup: AbTestGroup,
) {
    private val isModest: Boolean get() = maturityLevel == ContentLevel.Modest

    val id: String get() = book.id
    val status: String get() = book.status

    val title: String
        get() = book.title_modest.takeIf { isModest && !it.isNullOrEmpty() } ?: book.title
    val imageRef: String?
        get() = book.picture_modest.takeIf { isModest && !it.isNullOrEmpty() } ?: book.picture
    val info: String
        get() = (book.description_modest.takeIf { isModest && !it.isNullOrEmpty() }
            ?: book.description).orEmpty()
    val shortInfo: String? get() = book.short_description.takeIf { it.isNotEmpty() }
    val tags: List<String>
        get() = (book.tags_modest.takeIf { isModest && !it.isNullOrEmpty() } ?: book.tags).orEmpty()
    val localizedTags: List<String>
        get() = (book.tags_modest_localized.takeIf { isModest && !it.isNullOrEmpty() }
            ?: book.tags_localized)?.takeIf { it.isNotEmpty() } ?: tags

    val categories: List<String> get() = book.categories
    val authors: List<String> get() = book.authors
    val mainTopic: String get() = book.main_topic
    val releaseDate: Timestamp? get() = book.releaseDate
    val contentWarnings: ContentWarningPdo? get() = book.contentWarnings
    val rating: Float get() = book.rating
    val reviewsCount: Int get() = book.reviewsCount
    val viewCount: Int get() = book.views
    val likes: Int get() = book.likes ?: 0
    val spiceLevel: Int get() = book.hotnessLevel
    val bookPrice: BookPrice? get() = book.fullPrice?.takeIf { it.isNotEmpty() }?.let { BookPrice(it) }

    val isPremium: Boolean get() = book.premium == true
    val isSoon: Boolean get() = book.status == "soon"
    val isLiked: Boolean get() = bookmark.liked
    val isBought: Boolean get() = bookmark.bought
    val isCompleted: Boolean get() = bookmark.completed
    val isPlayStarted: Boolean get() = bookmark.isPlayStarted
    val isReadStarted: Boolean get() = bookmark.isReadStarted
    val lastActiveFrom: String? get() = bookmark.lastActiveFrom

    val bookSeries: BookSeries
        get() = book.series?.let { BookSeries(it.id, it.books, it.type) } ?: BookSeries()
    val isSeries: Boolean get() = !bookSeries.isEmpty()

    val chapters: List<BookChapterPdo> get() = book.chapters
    val chaptersCount: Int get() = chapters.size
    val hasText: Boolean get() = book.hasText()
    val hasAudio: Boolean get() = book.hasAudio()
    val isIllustrated: Boolean get() = chapters.any { !it.chapterImageUrl.isNullOrEmpty() }
    val durationSec: Long get() = chapters.sumOf { it.duration.toLong() }

    /** Percent of the book done: the chapters before the bookmark plus the part of its chapter. */
    val progressBook: Int
        get() = when {
            isCompleted -> 100
            chaptersCount == 0 || !(isPlayStarted || isReadStarted) -> 0
            else -> ((bookmark.chapter + bookmark.progress) * 100 / chaptersCount).toInt().coerceIn(0, 100)
        }

    /** The bookmarked chapter and the progress inside it (0..1). */
    fun currentBaseProgress(): Pair<Int, Float> = bookmark.chapter to bookmark.progress

    /** Seconds into the bookmarked chapter that a progress (0..1) of it stands for. */
    fun getTimeFromProgress(progress: Float): Float =
        (chapters.getOrNull(bookmark.chapter)?.duration ?: 0) * progress

    val voices: List<String>
        get() = (book.voices + bookVoicesPdo?.keys.orEmpty()).distinct()
    val defaultVoice: String
        get() = voices.getOrNull(1)?.takeIf { !voiceGroup.isDefault } ?: voices.firstOrNull() ?: ""
    val selectedVoice: String
        get() = bookmark.voice?.takeIf { it in voices } ?: defaultVoice
    val alternativeVoices: List<String> get() = voices - defaultVoice
    val hasVoices: Boolean get() = alternativeVoices.isNotEmpty()

    /**
     * Every episode with the audio of the selected voice. An episode is locked unless the user is
     * premium, bought the book, the chapter is free or it was unlocked on its own.
     */
    fun getAllEpisodes(isPremium: Boolean): List<Episode> {
        val voiceFiles = bookVoicesPdo?.get(selectedVoice)?.chapters
        val unlocked = bookmark.unlockedChapters.orEmpty()
        return chapters.mapIndexed { index, chapter ->
            Episode(
                id = EpisodeId(id, index),
                title = chapter.chapterName,
                contentUri = voiceFiles?.getOrNull(index)?.takeIf { it.isNotEmpty() } ?: chapter.contentUrl,
                contentTextUri = chapter.contentTextUrlJson,
                durationSec = chapter.duration.toLong(),
                isFree = chapter.isFree,
                isLocked = !(isPremium || isBought || chapter.isFree || index in unlocked),
            )
        }
    }

    /**
     * The title of the book's first category among the user's favourites, else of its main topic.
     */
    fun resolveMainTagThruCategories(profileCats: List<String>): String? =
        (bookCats.firstOrNull { it.id in profileCats } ?: bookCats.firstOrNull { it.id == mainTopic })
            ?.title
}

/** The store product a book is sold for (a price tier's product id). */
data class BookPrice(val priceId: String)

/** One playable episode of a book. */
data class Episode(
    val id: EpisodeId,
    val title: String,
    val contentUri: String,
    val contentTextUri: String,
    val durationSec: Long,
    val isFree: Boolean,
    val isLocked: Boolean,
)
