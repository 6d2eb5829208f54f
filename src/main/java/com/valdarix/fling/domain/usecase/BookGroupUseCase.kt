/*
 * Builds book-group flows for categories and collections and turns them into lists of UI tiles.
 * invoke picks the source flow by group type, and some collection ids get special handling.
 * getBookGroup combines that flow with the user's spicy level, favourite categories and premium
 * status. It rebuilds a BookGroupUi whenever any of these inputs changes. Books are sorted by
 * spicy level and then by language, and each book gets discount text; collection books also get an
 * external tag.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.blackfriday.bookTileBlackFridayDiscountText
import com.valdarix.fling.feature.blackfriday.bookTileChristmasDiscountText
import com.valdarix.fling.feature.blackfriday.processBlackFridayFlipFields
import com.valdarix.fling.feature.blackfriday.processChristmasFlipFields
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.ui.data.BookGroupUi
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.utils.sortBooksLanguage
import com.valdarix.fling.utils.sortBooksUserSpicy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The two PremiumFlowUseCase parameters share a type: userProPremiumFlowUseCase feeds the editor's
 * choice flip fields, and isPremiumFlowUseCase feeds the discount text in getBookGroup.
 */
class BookGroupUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
    private val userProfileRepo: FlingUserProfileRepo,
    private val specialCategoryUseCase: SpecialCategoryUseCase,
    private val userProPremiumFlowUseCase: PremiumFlowUseCase,
    private val localeUseCase: LocaleUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val isPremiumFlowUseCase: PremiumFlowUseCase,
) {

    /**
     * The when is exhaustive over BookGroupType, so any new group type must get a branch here.
     */
    operator fun invoke(groupType: BookGroupType, groupId: String): Flow<BookGroup> {
        return when (groupType) {
            BookGroupType.Category -> buildCatFlow(groupId)
            BookGroupType.Collection -> buildCollFlow(groupId)
        }
    }

    fun getBookGroup(
        groupType: BookGroupType,
        groupId: String,
    ): Flow<BookGroupUi> {
        val userSpicyLevelFlow = userProfileRepo.userSpicyLevelFlow
        val userProfileFlow: Flow<UserProfileModel> = userProfileRepo.userProfileFlow
        // combine emits nothing until all four flows have emitted once, then emits again on any
        // change. The favourite categories are deduplicated, so other profile edits that leave
        // them the same do not rebuild the tile list.
        return combine(
            userSpicyLevelFlow,
            userProfileFlow.map { it.favouriteCategories }.distinctUntilChanged(),
            invoke(groupType, groupId),
            isPremiumFlowUseCase(),
        ) { userSpicyLevel, profileCats, group, isPremium ->
            BookGroupUi(
                id = group.id,
                title = group.title,
                imageRef = group.imageRef,
                description = group.description,
                bookTileList = group.books
                    .sortBooksUserSpicy(userSpicyLevel)
                    .sortBooksLanguage(localeUseCase.languageCode)
                    .map { bookWithBookmark ->
                        (bookWithBookmark.bookTileBlackFridayDiscountText(
                            isPremium,
                            remoteConfig.abTests.freeSubGroup.value
                        ) ?: bookWithBookmark.bookTileChristmasDiscountText(
                            isPremium,
                            remoteConfig.abTests.freeSubGroup.value
                        )).let { _discountText ->
                            when (groupType) {
                                // Black Friday discount text takes precedence, and Christmas text
                                // is used only when the Black Friday text is null. Category tiles
                                // get only this discount.
                                BookGroupType.Category ->
                                    bookWithBookmark
                                        .toBookTile(
                                            discount = _discountText
                                        )
                                // Collection tiles also get an external tag, resolved from the
                                // user's favourite categories.
                                BookGroupType.Collection ->
                                    bookWithBookmark
                                        .toBookTile(
                                            externalTag = bookWithBookmark.resolveMainTagThruCategories(
                                                profileCats,
                                            ),
                                            discount = _discountText
                                        )
                            }
                        }
                    },
            )
        }
    }

    private fun buildCollFlow(groupId: String): Flow<BookGroup> {
        // Group ids are matched as exact strings. Any id not listed falls through to the else
        // branch.
        return when (groupId) {
            "special_for_you" -> {
                // The personalised collection comes entirely from SpecialCategoryUseCase and skips
                // the repository.
                specialCategoryUseCase.getCollection()
            }
            "editorschoice" -> {
                // Editor's choice re-runs the Black Friday and then the Christmas flip-field
                // processing each time the collection or the premium status emits.
                flingRepo
                    .collectionWithBooks(groupId)
                    .combine(
                        userProPremiumFlowUseCase.invoke()
                    ) { bookGroup,
                        isUserPremium
                        ->
                        bookGroup
                            .processBlackFridayFlipFields(isUserPremium)
                            .processChristmasFlipFields(isUserPremium)
                    }

            }
            else -> {
                // The continue collection is rebuilt from all bookmarks, not from its stored book
                // list.
                if (groupId == "continue") {
                    combine(
                        flingRepo.collectionWithBooks(groupId),
                        flingRepo.allBookmarksWithBooks()
                    ) { bookGroup, bookmarks ->
                        // Keep only books that were started but not finished
                        val filtered =
                            bookmarks.filter { (it.isPlayStarted || it.isReadStarted) && it.isCompleted.not() }
                        // copy keeps the collection's id, title, image and description but
                        // replaces its books with the filtered bookmarks, so an empty filter gives
                        // an empty book list.
                        bookGroup.copy(books = filtered)
                    }
                } else {
                    // Every other collection id is passed straight through from the repository.
                    flingRepo.collectionWithBooks(groupId)
                }
            }
        }
    }

    /**
     * Categories come straight from the repository, with no promotional flip-field processing.
     */
    private fun buildCatFlow(groupId: String): Flow<BookGroup> {
        return flingRepo
            .categoryWithBooks(groupId)
    }
}
