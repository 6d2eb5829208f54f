/*
 * Turns collection ids into search-screen banners, rebuilding them whenever the collections or the
 * premium flag change. Ids are filtered for premium users, matched to loaded collections and
 * styled, with banner fields preferred over collection fields one by one.
 */
package com.valdarix.fling.domain.usecase

import android.graphics.Color
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.ui.search.BookGroupBannerUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The collection banners of the search screen, in the order asked for; the first is the large
 * one. The "free" collection is not shown to premium users.
 */
class SearchCollectionBannersUserCase @Inject constructor(
    private val resources: AppResources,
    private val bookRepo: FlingBookRepo,
    private val pfuc: PremiumFlowUseCase,
) {
    /**
     * Ids with no loaded collection are skipped, and the large banner is chosen after that
     * filtering. For ids ["free", "new", "top"] and a premium user, "free" is dropped and "new"
     * becomes the large banner. If "new" were not loaded, "top" would take that place. Each banner
     * field falls back to the collection's own field on its own, so a banner with only a title
     * still uses the collection's picture.
     */
    operator fun invoke(ids: List<String>): Flow<List<BookGroupBannerUi>> =
        combine(bookRepo.loadCollections(), pfuc()) { collections, isPremium ->
            ids.filterNot { isPremium && it == FREE_COLLECTION_ID }
                .mapNotNull { id -> collections.firstOrNull { it.id == id } }
                .mapIndexed { index, collection ->
                    BookGroupBannerUi(
                        id = collection.id,
                        title = collection.banner?.title ?: collection.title,
                        subTitle = collection.banner?.subtitle ?: collection.subtitle.orEmpty(),
                        imageRef = collection.banner?.picture ?: collection.picture,
                        bgColors = parseColors(collection.banner?.backgroundColor ?: collection.backgroundColor),
                        isLargeBanner = index == 0,
                    )
                }
        }

    /** "#112233,#445566" gives both colours; unreadable parts are skipped. */
    private fun parseColors(colors: String?): List<Int> =
        colors?.split(',')?.mapNotNull { runCatching { Color.parseColor(it.trim()) }.getOrNull() }.orEmpty()

    private companion object {
        // Compared with each requested id only while the user is premium.
        const val FREE_COLLECTION_ID = "free"
    }
}
