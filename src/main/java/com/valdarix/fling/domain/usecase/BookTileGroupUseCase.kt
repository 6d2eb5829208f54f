/*
 * Turns repository collections, categories and bookmarks into flows of BookTileUi lists for the
 * UI. loadCollection picks a loader by collection id, and loadCategory serves category ids. Most
 * loaders combine the book source with the premium flow and the user's spicy-level flow, so the
 * tiles rebuild whenever any of them emits. Books are then run through the spicy and language
 * helpers, optional redesign filtering and a discount lookup, and finally toBookTile.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.feature.blackfriday.bookTileBlackFridayDiscountText
import com.valdarix.fling.feature.blackfriday.bookTileChristmasDiscountText
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.toBookTile
import com.valdarix.fling.utils.sortBooksLanguage
import com.valdarix.fling.utils.sortBooksUserSpicy

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class BookTileGroupUseCase @Inject constructor(
	private val bookRepo: FlingBookRepo,
	private val recommendedBooksUseCase: RecommendedBooksUseCase,
	private val isPremiumFlowUseCase: PremiumFlowUseCase,
	private val remoteConfig: FlingRemoteConfig,
	private val localeUseCase: LocaleUseCase,
	private val flingUserProfileRepo: FlingUserProfileRepo,
	private val appLocalStorage: AppLocalStorage,
) {

	fun loadCollection(id: String): Flow<List<BookTileUi>> {
		// Only "continue", "special_for_you" and "book_of_week" get special handling; any other id
		// is looked up as a repository collection.
		return when (id) {
			"continue" -> loadContinueCollection()
			"special_for_you" -> combine(
				recommendedBooksUseCase(-1),
				isPremiumFlowUseCase(),
				flingUserProfileRepo.userSpicyLevelFlow
			) { books, isPremium, spicyLevel ->
				books.sortBooksUserSpicy(spicyLevel).sortBooksLanguage(localeUseCase.languageCode)
					.map {
						// The Black Friday text wins, and the Christmas text is asked for only
						// when it returns null.
						val discount =
							it.bookTileBlackFridayDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)
								?: it.bookTileChristmasDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)

						// Only the book whose id matches the stored deferred deep-link id is
						// marked as continue reading; the stored id is read again on every
						// emission.
						it.toBookTile(discount = discount, isContinueReadingBook = it.id == appLocalStorage.deferredDeepLinkBookId)
					}
			}
			"book_of_week" -> loadBookOfWeekCollection()
			else -> loadCollectionDefault(id = id)
		}
	}

	private fun loadBookOfWeekCollection(): Flow<List<BookTileUi>> =
		bookRepo.collectionWithBooks("book_of_week").map { bookGroup ->
			bookGroup.books.map {
				// This collection skips the premium, spicy and language inputs and builds tiles
				// with toBookTile's defaults, so it carries no discount.
				it.toBookTile()
			}
		}

	private fun loadCollectionDefault(id: String): Flow<List<BookTileUi>> =
		combine(
			bookRepo.collectionWithBooks(id),
			isPremiumFlowUseCase(),
			flingUserProfileRepo.userSpicyLevelFlow
		) { bookGroup: BookGroup, isPremium, spicyLevel ->
			bookGroup.books.sortBooksUserSpicy(spicyLevel).sortBooksLanguage(localeUseCase.languageCode)
				.filter {
					val isRedesignV1 = remoteConfig.abTests.redesignV1Group.value
					// When the redesign flag is on, any played, read or completed book is dropped.
					// The flag is read during each emission rather than combined as a flow, so
					// changing it alone does not re-emit.
					!(isRedesignV1 && (it.isPlayStarted || it.isReadStarted || it.isCompleted))
				}.map {
					val discount =
						it.bookTileBlackFridayDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)
							?: it.bookTileChristmasDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)

					it.toBookTile(discount = discount)
				}
		}

	/**
	 * Unlike the other loaders, bookmarks are not reordered by spicy level or language.
	 */
	private fun loadContinueCollection(): Flow<List<BookTileUi>> =
		combine(
			bookRepo.allBookmarksWithBooks(),
			isPremiumFlowUseCase()
		) { bookmarks, isPremium ->
			// Only books that were started but not finished
			bookmarks.filter {
				(it.isPlayStarted || it.isReadStarted) && !it.isCompleted
			}.map {
				val discount =
					it.bookTileBlackFridayDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)
						?: it.bookTileChristmasDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)

				it.toBookTile(discount = discount)
			}
		}

	/**
	 * Only the first returned group is used. If there is no group or its books are null, the flow
	 * emits an empty list.
	 */
	fun loadCategory(id: String): Flow<List<BookTileUi>> =
		combine(
			bookRepo.categoriesWithBooks(id),
			isPremiumFlowUseCase(),
			flingUserProfileRepo.userSpicyLevelFlow
		) { categories: List<BookGroup>, isPremium: Boolean, spicyLevel: List<Int> ->
			categories.firstOrNull()?.let { category ->
				val booksFilteredBySpicyLevel =
					category.books?.sortBooksUserSpicy(spicyLevel) ?: return@combine emptyList()
				booksFilteredBySpicyLevel.sortBooksLanguage(localeUseCase.languageCode)
					?.filter {
						val isRedesignV1 = remoteConfig.abTests.redesignV1Group.value
						!(isRedesignV1 && (it.isPlayStarted || it.isReadStarted || it.isCompleted))
					}?.map {
						val discount =
							it.bookTileBlackFridayDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)
								?: it.bookTileChristmasDiscountText(isPremium, remoteConfig.abTests.freeSubGroup.value)

						it.toBookTile(discount = discount)
					} ?: emptyList()
			} ?: emptyList()
		}
}
