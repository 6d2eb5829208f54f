package com.valdarix.fling.feature.discover.vm

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.CollectionsUseCase
import com.valdarix.fling.domain.usecase.DiscoverUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.repository.BooksStatus
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import com.valdarix.fling.ui.author.usecase.AuthorsForBookUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The discover screen: its sections (trends, new releases, authors, voice actors, coming soon), the
 * selected one, and the books of each.
 */
class DiscoverViewModel @Inject constructor(
    discoverUseCase: DiscoverUseCase,
    collectionsUseCase: CollectionsUseCase,
    userProfileUseCase: UserProfileUseCase,
    private val likeUseCase: BookLikeUseCase,
    premiumFlowUseCase: PremiumFlowUseCase,
    bookRepo: FlingBookRepo,
    private val authorsForBookUseCase: AuthorsForBookUseCase,
) : ViewModel() {

    /** In the order of the section layouts: trends, new, authors, actors, soon. */
    enum class SectionType(@StringRes val titleRes: Int) {
        Trends(R.string.discover_screen_section_trends),
        New(R.string.discover_screen_section_new),
        Authors(R.string.discover_screen_section_authors),
        VoiceActors(R.string.discover_screen_section_actors),
        Future(R.string.discover_screen_section_soon),
    }

    /** The catalogue's collections with the categories the user chose (first in the lists). */
    data class DiscoverCollections(
        val collections: List<CollectionWithBooks>,
        val idSelectedCategories: List<String>?,
    )

    val sections: List<SectionType> = SectionType.values().toList()

    val sectionIndex = MutableLiveData<Int>()

    val selectedSection: SectionType? get() = sections.getOrNull(sectionIndex.value ?: 0)

    val collections: LiveData<DiscoverCollections> = combine(
        collectionsUseCase(),
        userProfileUseCase.userProfileFlow.map { it.favouriteCategories },
    ) { collections, selected -> DiscoverCollections(collections, selected) }.asLiveData()

    // The screen builds its rows from the groups together with the collections, so the groups come
    // once the collections are known.
    val categorizedBooks: LiveData<List<BookGroup>> = discoverUseCase.getCategorizedBooks().withCollections()
    val categorizedNewBooks: LiveData<List<BookGroup>> = discoverUseCase.getCategorizedNewBooks().withCollections()
    val categorizedAuthorBooks: LiveData<List<AuthorBooksGroup>> = discoverUseCase.getCategorizedAuthorBooks().withCollections()
    val categorizedActorsBooks: LiveData<List<AuthorBooksGroup>> = discoverUseCase.getCategorizedActorsBooks().withCollections()

    private fun <T> Flow<T>.withCollections(): LiveData<T> = asLiveData().let { groups -> collections.switchMap { groups } }

    /** The last lists shown, kept across view recreation to skip rebuilding equal lists. */
    var oldValueCategorizedBooks: List<BookGroup>? = null
    var oldValueCategorizedNewBooks: List<BookGroup>? = null
    var oldValueCategorizedAuthorBooks: List<AuthorBooksGroup>? = null
    var oldValueCategorizedActorsBooks: List<AuthorBooksGroup>? = null

    /** Becomes true once, when the catalogue's book groups are there to be shown. */
    val sectionBooks: LiveData<Boolean> = categorizedBooks.map { true }.distinctUntilChanged()

    val isPremium: LiveData<Boolean> = premiumFlowUseCase().asLiveData()

    private val soonLoadingState = MutableStateFlow(true)

    /** True until the coming-soon books have loaded. */
    val soonLoading: StateFlow<Boolean> = soonLoadingState

    /** The books coming soon, the earliest release first. */
    val soonBookList = MediatorLiveData<List<BookWithBookmark>>().apply {
        addSource(
            bookRepo.allBooksWithBookmarks(BooksStatus.Public)
                .map { books -> books.values.filter { it.isSoon }.sortedBy { it.releaseDate?.seconds ?: Long.MAX_VALUE } }
                .asLiveData()
        ) {
            value = it
            soonLoadingState.value = false
        }
    }

    private val textAuthorNames = HashMap<String, String?>()

    fun setSelectedSection(index: Int) {
        sectionIndex.value = index
    }

    /** Looks up the writer of a coming-soon book once; the list is shown again when it is known. */
    fun saveTextAuthorName(bookId: String) {
        if (textAuthorNames.containsKey(bookId)) return
        textAuthorNames[bookId] = null
        viewModelScope.launch {
            val name = runCatching { authorsForBookUseCase.getBooksAuthor(bookId).first().first?.name }.getOrNull()
            if (name != null) {
                textAuthorNames[bookId] = name
                soonBookList.value = soonBookList.value
            }
        }
    }

    fun getTextAuthorName(bookId: String): String? = textAuthorNames[bookId]

    fun updateLikeStatus(bookId: String, liked: Boolean) {
        likeUseCase.setLikeStatus(bookId, liked)
    }

    /**
     * Subscribing to a coming-soon book is liking it (the library lists the liked ones); returns
     * whether the book at [position] is now subscribed.
     */
    fun onBookSubscribeToggle(position: Int): Boolean {
        val book = soonBookList.value?.getOrNull(position) ?: return false
        val subscribed = !book.bookmark.liked
        likeUseCase.setLikeStatus(book.id, subscribed)
        return subscribed
    }
}
