/*
 * Builds a multipart form with the question, the contact details and the app package, and posts it
 * with the user's auth token and user agent. Every failure is turned into false.
 */
package com.valdarix.fling.domain.usecase

import android.content.Context
import com.valdarix.fling.feature.support.QuestionSupport
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.api.FlingBackendApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Sends a question to support through the backend, with the app's logs attached when given. */
class SupportSlackUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepo: AuthRepo,
    private val apiService: FlingBackendApiService,
    private val userAgentBackendUseCase: UserAgentBackendUseCase,
) {
    /** True when the backend took the message; a failed request is false. */
    suspend fun sendMessage(question: QuestionSupport): Boolean = runCatching {
        // The form fields are sent as multipart/form-data.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            // Missing text fields are sent as empty strings, so the form always has the same
            // fields.
            addFormDataPart("question", question.question.orEmpty())
            addFormDataPart("email", question.email.orEmpty())
            addFormDataPart("name", question.name.orEmpty())
            addFormDataPart("package", context.packageName)
            // A logs file that is given but not on disk is left out rather than failing the send.
            question.logsFile?.takeIf { it.exists() }?.let {
                // The file part keeps the file's own name and is sent as plain text.
                addFormDataPart("logs", it.name, it.asRequestBody("text/plain".toMediaTypeOrNull()))
            }
        }.build()
        // Only a successful HTTP status counts as sent. An exception from the token lookup or the
        // call is caught by runCatching and gives false.
        apiService.supportApi.sendSupportMessage("Bearer ${authRepo.getAuthToken()}", userAgentBackendUseCase(), body).isSuccessful
    }.getOrDefault(false)
}
