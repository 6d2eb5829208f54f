/*
 * Builds BookTileUi values from two sources: a BookCoverPdo with an optional BookmarkPdo, and a
 * BookWithBookmark. In both, a caller-supplied tag replaces the book's first tag. Each source gets
 * its own series helper, and each helper yields a 0-based index plus a series size, or null.
 */
@file:JvmName("BookTileUiKt")

package com.valdarix.fling.ui.data

import com.valdarix.fling.api.pdo.BookCoverPdo
import com.valdarix.fling.domain.data.BookSeries
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.repository.pdo.BookmarkPdo
import com.valdarix.fling.repository.pdo.isPlayStarted
import com.valdarix.fling.repository.pdo.isReadStarted

/**
 * The bookmark only decides isLiked and isStarted. A null bookmark leaves both false. Description
 * fields, reviewsCount, isSoon and isBought are fixed values here.
 */
fun BookCoverPdo.toBookTile(bookmark: BookmarkPdo?, externalTag: String?): BookTileUi {
    // Each "_modest" field wins only when it is non-empty, so a title_modest of "" falls back to
    // title. imageRef is the "512" entry of the chosen map, or null when that map is null or lacks
    // the key.
    return BookTileUi(
        bookId = id,
        title = title_modest.takeIf { !it.isNullOrEmpty() }
            ?: title,
        description = "",
        shortDescription = "",
        imageRef = (picture_modest_scaled.takeIf { !it.isNullOrEmpty() }
            ?: picture_scaled)
            ?.get("512"),
        isPremium = isPremium == true,
        viewCount = views,
        tag = externalTag ?: (tags_modest.takeIf { it.isNotEmpty() } ?: tags).firstOrNull(),
        isLiked = bookmark?.liked ?: false,
        isBookNew = isNew == true,
        isIllustrated = isIllustrated == true,
        spiceLevel = hotnessLevel,
        isFlingSeries = isFlingSeries == true,
        series = this
            .toSeriesTag(),
        isStarted = if (bookmark != null) {
            // A book counts as started once either reading or playback has begun on its bookmark.
            bookmark.isReadStarted || bookmark.isPlayStarted
        } else false,
        rating = rating,
        reviewsCount = 0,
        isSoon = false,
        isBought = false,
    )
}

/**
 * Unlike the cover mapping, this one copies reviews, soon, bought, progress, tags and media flags
 * from the book.
 */
fun BookWithBookmark.toBookTile(
    externalTag: String? = null,
    discount: String? = null,
    isContinueReadingBook: Boolean = false,
): BookTileUi {
    // A discount suppresses the new flag: with discount "-20%" isBookNew is false, while with null
    // or "" it keeps the book's own value.
    return BookTileUi(
        bookId = id,
        title = title,
        description = info,
        shortDescription = shortInfo.orEmpty(),
        imageRef = imageRef,
        isPremium = isPremium,
        viewCount = viewCount,
        tag = externalTag ?: tags.firstOrNull(),
        isLiked = isLiked,
        isBookNew = isBookNew.takeIf { discount.isNullOrEmpty() } ?: false,
        isIllustrated = isIllustrated,
        spiceLevel = spiceLevel,
        isFlingSeries = isSeries,
        series = bookSeries
            .toSeriesTagUi(id),
        isStarted = isReadStarted || isPlayStarted,
        rating = rating,
        reviewsCount = reviewsCount,
        isSoon = isSoon,
        isBought = isBought,
        discount = discount,
        progress = progressBook,
        tags = tags,
        hasText = hasText,
        hasAudio = hasAudio,
        isContinueReadingBook = isContinueReadingBook,
    )
}

/**
 * indexInSeries is 0-based: books [a, b, c] with b gives 1 of 3, and -1 if the id is absent. Null
 * when this series is empty.
 */
fun BookSeries.toSeriesTagUi(thiBookId: String): SeriesTagUi? =
    SeriesTagUi(
        indexInSeries = books.indexOf(thiBookId),
        seriesSize = books.size,
    ).takeIf { !this.isEmpty() }

/**
 * If either value is missing there is no tag. A series_index of 2 with a length of 5 gives
 * indexInSeries 1.
 */
private fun BookCoverPdo.toSeriesTag(): SeriesTagUi? {
    // Each "return null" inside the arguments exits the function before a SeriesTagUi is built, so
    // there is never a partial tag.
    return SeriesTagUi(
        // series_index is 1-based, the tile uses a 0-based position
        indexInSeries = series_index?.minus(1) ?: return null,
        seriesSize = series_length ?: return null,
    )
}
