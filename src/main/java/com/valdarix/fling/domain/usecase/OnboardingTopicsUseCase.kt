/*
 * Loads the categories for onboarding and wraps them in Response states for the screen.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.utils.Response
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The topics offered in onboarding: the main categories that have books. */
class OnboardingTopicsUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
) {
    /**
     * Loading is emitted first, then a Success for each catalogue emission with the empty groups
     * dropped. An upstream failure becomes one Error, and the flow ends after it. The type
     * arguments on map widen Success to Response so that Loading and Error can follow in the same
     * flow.
     */
    fun load(): Flow<Response<List<BookGroup>>> =
        flingRepo.categoriesWithBooks()
            .map<List<BookGroup>, Response<List<BookGroup>>> { groups -> Response.Success(groups.filter { it.books.isNotEmpty() }) }
            .onStart { emit(Response.Loading) }
            .catch { emit(Response.Error(it)) }
}
