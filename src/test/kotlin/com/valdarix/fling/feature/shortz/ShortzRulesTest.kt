/*
 * Tests pure mapping functions of the video feature on hand-built series and bookmarks, with no
 * Android or backend. One test maps a series to player pages and episode lists and checks lock
 * states with and without premium, plus the not-released case. The other maps collections to the
 * home screen by their type string, and a started series to its small card.
 */
package com.valdarix.fling.feature.shortz

import com.google.firebase.Timestamp
import com.valdarix.fling.feature.shortz.ui.videoplayer.toEpisodesListUi
import com.valdarix.fling.feature.shortz.ui.videoplayer.toTikTokPagerState
import com.valdarix.fling.shortz.entity.CollectionWithSeries
import com.valdarix.fling.shortz.entity.EpisodeUiLockState.LOCKED
import com.valdarix.fling.shortz.entity.EpisodeUiLockState.NOT_RELEASED
import com.valdarix.fling.shortz.entity.EpisodeUiLockState.UNLOCKED
import com.valdarix.fling.shortz.entity.EpisodeUiLockState.VIEWED
import com.valdarix.fling.shortz.entity.SeriesWithBookmark
import com.valdarix.fling.shortz.entity.ShortzBookmark
import com.valdarix.fling.shortz.home.toHomeScreenState
import com.valdarix.fling.shortz.home.toSmallVideoCardState
import com.valdarix.fling.shortz.pdo.EpisodeReference
import com.valdarix.fling.shortz.pdo.ShortzEpisodePdo
import com.valdarix.fling.shortz.pdo.ShortzSeasonPdo
import com.valdarix.fling.shortz.pdo.ShortzSeriesPdo
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the video screens rest on: which episodes play, and how the home rows are laid out. */
class ShortzRulesTest {

    /**
     * Each series built here has a trailer slot, two episodes in season 0 (only the first free)
     * and one in season 1. released = false replaces the zero release time with a non-zero one,
     * which the not-released assertion relies on.
     */
    private fun series(id: String, released: Boolean = true, trailer: String? = null) = ShortzSeriesPdo(
        id = id, title = id, trailer = trailer, status = "public",
        releaseDate = Timestamp(if (released) 0 else 4102444800, 0),
        seasons = listOf(
            ShortzSeasonPdo(0, episodes = listOf(ShortzEpisodePdo(0, content = "e0", isFree = true), ShortzEpisodePdo(1, content = "e1"))),
            ShortzSeasonPdo(1, episodes = listOf(ShortzEpisodePdo(0, content = "e2"))),
        ),
    )

    @Test
    fun episodesAreLockedWithoutPremiumUnlessFreeAndNotOutBeforeTheirDate() {
        val watched = SeriesWithBookmark(
            series("a", trailer = "t"),
            ShortzBookmark(completedEpisodes = listOf(EpisodeReference(0, 0), EpisodeReference(0, 1))),
        )
        // Pages come in order: trailer, then season 0's episodes, then season 1's. For example, e2
        // is episode 0 of season 1, and the trailer's episode index is -1.
        val pages = watched.toTikTokPagerState(isPremium = false).items
        assertEquals(listOf("t", "e0", "e1", "e2"), pages.map { it.content })
        assertEquals(listOf(-1 to 0, 0 to 0, 1 to 0, 0 to 1), pages.map { it.episodeIndex to it.season })
        // A watched episode stays locked once premium is gone; with premium it shows as watched.
        assertEquals(listOf(UNLOCKED, VIEWED, LOCKED, LOCKED), pages.map { it.state })
        // Without premium only the free e0 can be VIEWED, and the paid e1 is LOCKED though
        // completed. With premium both completed episodes are VIEWED and the unwatched e2 is
        // UNLOCKED. The trailer is UNLOCKED either way.
        assertEquals(listOf(UNLOCKED, VIEWED, VIEWED, UNLOCKED), watched.toEpisodesListUi(isPremium = true).map { it.state })
        assertEquals(true, watched.toEpisodesListUi(true).first().isTrailer)

        val coming = SeriesWithBookmark(series("b", released = false), null)
        // An unreleased series yields NOT_RELEASED for every page, trailer included, even with
        // premium.
        assertEquals(setOf(NOT_RELEASED), coming.toTikTokPagerState(isPremium = true).items.map { it.state }.toSet())
    }

    @Test
    fun homeSplitsItsRowsByTypeAndCardsShowWhereTheUserIs() {
        val started = SeriesWithBookmark(series("a"), ShortzBookmark(season = 0, episode = 1, progressEpisode = 0.5f, liked = true))
        val fresh = SeriesWithBookmark(series("b"), null)
        // The row type picks the home slot: promo fills the card pager, continue and soon fill
        // their own slots, and a null type goes to the other rows. The soon row is kept although
        // it is empty.
        val rows = listOf(
            CollectionWithSeries("top", "Top", "promo", listOf(fresh)),
            CollectionWithSeries("c", "Continue", "continue", listOf(started)),
            CollectionWithSeries("p", "Popular", null, listOf(fresh, started)),
            CollectionWithSeries("s", "Soon", "soon", emptyList()),
        )
        val home = rows.toHomeScreenState()
        assertEquals(listOf("b"), home.videoCardPagerState.cards.map { it.id })
        assertEquals("c", home.continueCollection?.id)
        assertEquals("s", home.soonCollection?.id)
        assertEquals(listOf("p"), home.otherCollections.map { it.id })

        val card = started.toSmallVideoCardState()
        // The card shows season 0's episode 1 as 2 of that season's 2 episodes; 0.75 fits (1 + 0.5
        // progress) / 2 episodes.
        assertEquals("Ep. 2/2", card.progressText)
        assertEquals(0.75f, card.progressValue, 0.001f)
        assertEquals(true, card.isNotified)
        // A series with no bookmark gets an empty progress text.
        assertEquals("", fresh.toSmallVideoCardState().progressText)
    }
}
