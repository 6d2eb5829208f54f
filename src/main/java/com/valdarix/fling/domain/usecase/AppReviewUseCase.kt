package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.api.FlingBackendApiService
import javax.inject.Inject
import okhttp3.MultipartBody

/** Sends the user's review of the app (stars and an optional text) to the backend. */
class AppReviewUseCase @Inject constructor(
    private val authRepo: AuthRepo,
    private val apiService: FlingBackendApiService,
    private val userAgentBackendUseCase: UserAgentBackendUseCase,
) {
    /** True when the backend took the review; a failed request is false. */
    suspend fun sendReview(rating: Int?, reviewText: String?): Boolean = runCatching {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            rating?.let { addFormDataPart(FIELD_STARS, it.toString()) }
            reviewText?.takeIf { it.isNotBlank() }?.let { addFormDataPart(FIELD_COMMENT, it.take(MAX_TEXT)) }
        }.build()
        apiService.reviewApi.sendReview("Bearer ${authRepo.getAuthToken()}", userAgentBackendUseCase(), body).isSuccessful
    }.getOrDefault(false)

    private companion object {
        const val FIELD_STARS = "stars"
        const val FIELD_COMMENT = "comment"
        const val MAX_TEXT = 2500
    }
}
