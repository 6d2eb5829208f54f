/*
 * Loads one book group through a use case and publishes it, or its failure, as LiveData for the
 * screen to observe. Each load cancels the one before it, so only one runs at a time. Hiding
 * banners and logging book opens both read the id of the last published group, so they depend on a
 * load having delivered a value. Like changes go straight to the like use case.
 */
package com.valdarix.fling.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.domain.usecase.BookGroupUseCase
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.HideBannerUseCase
import com.valdarix.fling.ui.data.BookGroupUi
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.utils.getUserSegment
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CategoryBooksViewModel @Inject constructor(
  private val bookGroupUseCase: BookGroupUseCase,
  private val analytics: SwissKnifeAnalytics,
  private val likeUseCase: BookLikeUseCase,
  private val hideBannerUseCase: HideBannerUseCase,
  private val appLocalStorage: AppLocalStorage,
) : BookTilesGroupViewModel() {

  val bookGroup = MutableLiveData<BookGroupUi>()
  val error = MutableLiveData<Throwable>()

  private var activeCatLoadJob: Job? = null

  fun load(type: BookGroupType, groupId: String) {
    // Cancelling first stops an older, slower flow from overwriting the group that was requested
    // last.
    activeCatLoadJob?.cancel()
    activeCatLoadJob = viewModelScope.launch {
      bookGroupUseCase.getBookGroup(type, groupId)
        .onEach {
          bookGroup.value = it
        }
        .catch {
          error.value = it
        }.collect()
    }
  }

  fun isNotLoaded(): Boolean {
    return bookGroup.value == null
  }

  fun updateBookLikeStatus(bookId: String, newLikeStatus: Boolean) {
    likeUseCase.setLikeStatus(bookId, newLikeStatus)
  }

  fun checkHideBanners() {
    // Until a group has loaded, the use case receives an empty id.
    hideBannerUseCase(
      bookGroup.value?.id ?: ""
    )
  }

  fun reportBookClicked(bookTile: BookTileUi, type: BookGroupType) {
    // Nothing is logged until a group has loaded, because the event needs its id.
    bookGroup.value?.id?.let { id ->
      analytics.log {
        AnalyticsEvent.BookOpened(
          source = "collection",
          bookMeta = bookMeta(bookTile.bookId),
          collectionId = id,
          item = type.name,
          userSegment = appLocalStorage.getUserSegment(),
        )
      }
    }
  }
}
