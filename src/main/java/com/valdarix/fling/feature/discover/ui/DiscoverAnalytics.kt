/*
 * Builds analytics events for the discover screen. Most builders return a suspend lambda with
 * SwissKnifeAnalytics as its receiver, so the event is made later by whoever runs it. Values read
 * from the fragment, such as the user segment, are taken as soon as the builder is called. The
 * author variants delegate to the book builders, so author rows log the same event names and
 * parameters. collectUiState ties the coming-soon loading flow to the fragment's UI state.
 */
package com.valdarix.fling.feature.discover.ui

import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.databinding.FragmentDiscoverBinding
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.utils.getUserSegment

/** The events of the discover screen; [source] names the section ("discover_trending", …). */
internal fun logBookTileClick(
    source: String,
    bookTile: BookTileUi,
    groupId: String,
    groupType: BookGroupType,
    fragment: DiscoverFragment,
): suspend SwissKnifeAnalytics.() -> AnalyticsEvent {
    // The segment is read now, while the fragment is at hand; bookMeta is called later, inside the
    // lambda, on the analytics receiver.
    val segment = fragment.appLocalStorage.getUserSegment()
    return {
        AnalyticsEvent.BookOpened(
            source = source,
            bookMeta = bookMeta(bookTile.bookId),
            collectionId = groupId,
            item = groupType.name,
            userSegment = segment,
        )
    }
}

/**
 * Like and unlike share the name "Discover_Book_Liked" and differ only in "liked". For example, a
 * like from "discover_trending" carries source, book_id and liked=true.
 */
internal fun logBookTileLike(source: String, bookTile: BookTileUi): suspend SwissKnifeAnalytics.() -> AnalyticsEvent =
    { AnalyticsEvent("Discover_Book_Liked", mapOf("source" to source) + likeParams(bookTile, true)) }

internal fun logBookTileUnlike(source: String, bookTile: BookTileUi): suspend SwissKnifeAnalytics.() -> AnalyticsEvent =
    { AnalyticsEvent("Discover_Book_Liked", mapOf("source" to source) + likeParams(bookTile, false)) }

/**
 * Returns the event directly, not a lambda, and isAuthor picks the event name.
 */
internal fun logAuthorClick(isAuthor: Boolean, name: String, followed: Boolean): AnalyticsEvent =
    AnalyticsEvent(
        if (isAuthor) "Discover_Author_Clicked" else "Discover_Voice_Actor_Clicked",
        mapOf("name" to name, "followed" to followed)
    )

/**
 * Has the same signature as logBookTileClick and forwards every argument, so an author tile click
 * logs BookOpened with the author's group id.
 */
internal fun logAuthorBookTileClick(
    source: String,
    bookTile: BookTileUi,
    groupId: String,
    groupType: BookGroupType,
    fragment: DiscoverFragment,
): suspend SwissKnifeAnalytics.() -> AnalyticsEvent = logBookTileClick(source, bookTile, groupId, groupType, fragment)

internal fun logAuthorBookTileLike(source: String, bookTile: BookTileUi) = logBookTileLike(source, bookTile)

internal fun logAuthorBookTileUnlike(source: String, bookTile: BookTileUi) = logBookTileUnlike(source, bookTile)

/**
 * Uses the fixed source "discover_soon" and sets no collection id or item.
 */
internal fun logSoonItemClick(book: BookWithBookmark, fragment: DiscoverFragment): suspend SwissKnifeAnalytics.() -> AnalyticsEvent {
    val segment = fragment.appLocalStorage.getUserSegment()
    return { AnalyticsEvent.BookOpened(source = "discover_soon", bookMeta = bookMeta(book.id), userSegment = segment) }
}

/**
 * These keys are added after "source"; with Map plus, a right-hand key would replace a left-hand
 * one of the same name.
 */
private fun likeParams(bookTile: BookTileUi, liked: Boolean): Map<String, Any?> =
    mapOf("book_id" to bookTile.bookId, "liked" to liked)

/** Shows the coming-soon list's loading state until it has loaded. */
internal suspend fun DiscoverFragment.collectUiState(binding: FragmentDiscoverBinding) {
    // collect suspends for as long as the flow emits. On each loading change it re-reads
    // soonBookList's current value, and a null list passes null as the non-empty flag.
    viewModel.soonLoading.collect { isLoading ->
        changeUiState(binding, isLoading, viewModel.soonBookList.value?.isNotEmpty())
    }
}
