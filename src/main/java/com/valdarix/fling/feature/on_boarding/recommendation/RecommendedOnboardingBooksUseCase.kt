package com.valdarix.fling.feature.on_boarding.recommendation

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.MatureContentUserCase
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.api.FlingBackendApiService
import com.valdarix.fling.repository.utils.Response
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * The books recommended at the end of onboarding: the backend's recommendations for the content
 * language and maturity, loaded with their bookmarks. A book the user came from (a web-to-app or
 * deferred deep-link book) comes first. Emits Loading, then the books, or Error when the request
 * fails or cannot be made.
 */
class RecommendedOnboardingBooksUseCase @Inject constructor(
    private val apiService: FlingBackendApiService,
    private val authRepo: AuthRepo,
    private val bookRepo: FlingBookRepo,
    private val localeUseCase: LocaleUseCase,
    private val matureContentUserCase: MatureContentUserCase,
    private val appLocalStorage: AppLocalStorage,
) {
    operator fun invoke(): Flow<Response<List<BookWithBookmark>>> = flow {
        emit(Response.Loading)
        val recommended = withContext(Dispatchers.IO) {
            apiService.api.getOnboardingRecommendations(
                auth = "Bearer ${authRepo.getAuthToken()}",
                disableSuperBooksAb = true,
                locale = localeUseCase.languageCode,
                modest = (!matureContentUserCase.isMatureContentEnabled()).toString()
            ).execute()
        }
        val ids = recommended.body()?.data?.map { it.id }
        if (!recommended.isSuccessful || ids == null) {
            emit(Response.Error(IllegalStateException("Recommendations failed: ${recommended.code()}")))
            return@flow
        }
        val startedBookIds = listOfNotNull(appLocalStorage.web2AppBook, appLocalStorage.deferredDeepLinkBookId)
        val orderedIds = (startedBookIds + ids).distinct()
        val books = bookRepo.loadBooks(orderedIds).first()
        emit(Response.Success(orderedIds.mapNotNull { id -> books.firstOrNull { it.id == id } }))
    }.catch { emit(Response.Error(it)) }
}
