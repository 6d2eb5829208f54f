package com.valdarix.fling.ui.author.usecase

import com.valdarix.fling.feature.discover.AuthorBooksGroup
import com.valdarix.fling.firerepository.pdo.AuthorPdo
import com.valdarix.fling.repository.FlingAuthorRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/** The authors and voice actors of books, and each one's books. */
class AuthorsForBookUseCase @Inject constructor(
    private val authorRepo: FlingAuthorRepo,
) {
    /**
     * The writer of the book (its first credited author who wrote the text, else its first credit)
     * with the ids of that author's books.
     */
    fun getBooksAuthor(bookId: String): Flow<Pair<AuthorPdo?, List<String>>> =
        authorRepo.loadAuthorsForBook(bookId).map { authors ->
            val author = authors.firstOrNull { it.isText } ?: authors.firstOrNull()
            author to author?.books.orEmpty()
        }

    /** An author or voice actor with their shown books and whether the user follows them. */
    fun getAuthor(authorId: String): Flow<AuthorBooksGroup?> = combine(
        authorRepo.authorsWithNewBooksFromTop(),
        authorRepo.actorsWithNewBooksFromTop(),
    ) { authors, actors -> (authors + actors).firstOrNull { it.id == authorId } }
}
