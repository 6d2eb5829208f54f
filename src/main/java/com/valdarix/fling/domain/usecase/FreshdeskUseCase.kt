/*
 * Files a support ticket from a question form, stamped with device, app and user details, then
 * optionally attaches a log file, reporting progress through two state flows. createTicket sets
 * Loading, builds the ticket, posts it and turns the raw response into an ApiResult. On success
 * with an id it either uploads the logs or marks success at once. Once an upload is attempted, the
 * ticket flow ends as Success even if the upload fails; the upload's own outcome goes to the
 * second flow. Cancellation is rethrown, and other throwables become Error and are recorded to
 * Crashlytics.
 */
package com.valdarix.fling.domain.usecase

import android.content.Context
import android.os.Build
import android.util.Log
import com.valdarix.fling.R
import com.valdarix.fling.feature.support.QuestionSupport
import com.valdarix.fling.feature.support.UiState
import com.valdarix.fling.freshdesk.ApiResult
import com.valdarix.fling.freshdesk.CustomFields
import com.valdarix.fling.freshdesk.ErrorResponse
import com.valdarix.fling.freshdesk.FreshDeskService
import com.valdarix.fling.freshdesk.FreshDeskTicket
import com.valdarix.fling.freshdesk.ResultCreatedTicket
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.utils.gsonBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class FreshdeskUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userProfileRepo: FlingUserProfileRepo,
) {

    /**
     * Each instance builds its own service; its api client serves both the create and attach
     * calls.
     */
    private val freshDeskService = FreshDeskService()

    /**
     * Moves from Initial to Loading, then to Success or Error.
     */
    val stateCreatedFreshDeskTicket = MutableStateFlow<UiState>(UiState.Initial)
    /**
     * Written only by the log-upload path, so it stays Initial when there is no log file or ticket
     * creation fails.
     */
    val stateAttachLogsTicket = MutableStateFlow<UiState>(UiState.Initial)

    suspend fun createTicket(questionSupport: QuestionSupport) {
        try {
            stateCreatedFreshDeskTicket.value = UiState.Loading

            val ticket = buildFreshDeskTicket(questionSupport)

            // create ticket
            freshDeskService.api.createTicket(ticket).run {
                // The parser catches its own exceptions and returns ApiError, so the outer catch
                // handles ticket building and the network call.
                when (val result = parseResultCreatedTicket(this)) {
                    is ApiResult.ApiSuccess -> checkUpdateTicket(result.data, questionSupport)
                    is ApiResult.ApiError -> {
                        // The messages are shown as a list string, e.g. messages "a" and "b" give
                        // "[a, b]", and an empty list gives "[]".
                        stateCreatedFreshDeskTicket.value =
                            UiState.Error(result.error.errors.map { it.message }.toString())
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not shown to the user as a failed
            // ticket.
            throw e
        } catch (e: Throwable) {
            stateCreatedFreshDeskTicket.value = UiState.Error(e.message ?: EMPTY_MESSAGE)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The branch order matters: a missing id is an error even when a log file exists.
     */
    private suspend fun checkUpdateTicket(data: ResultCreatedTicket?, questionSupport: QuestionSupport) {
        val idTicket = data?.id
        val logsFile = questionSupport.logsFile

        when {
            idTicket == null -> {
                Log.d("Freshdesk", "Error attach logs: ticket ID is null")
                stateCreatedFreshDeskTicket.value = UiState.Error()
            }

            // The ticket flow stays Loading until the upload finishes.
            logsFile != null -> updateTicket(idTicket, logsFile)

            else -> updateStateCreatedTicket(UiState.Success)
        }
    }

    private suspend fun updateTicket(idTicket: Int, logsFile: File) {
        try {
            // The whole file is read into memory before sending.
            val logs = logsFile.readBytes().toRequestBody(CONTENT_TYPE_ATTACHMENTS.toMediaTypeOrNull())

            val fileTicketType = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(FIELD_ATTACHMENTS, FILE_NAME_LOGS, logs)
                .build()

            freshDeskService.api.addLogs(idTicket, fileTicketType).run {
                parseResultAttachLogs(this)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            stateAttachLogsTicket.value = UiState.Error(e.message ?: EMPTY_MESSAGE)
            // The ticket already exists at this point, so a failed attachment still counts as a
            // created ticket.
            updateStateCreatedTicket(UiState.Success)
        }
    }

    private fun buildFreshDeskTicket(questionSupport: QuestionSupport): FreshDeskTicket {
        val phone = "${Build.MANUFACTURER} ${Build.MODEL}"
        val androidVersion = "${Build.VERSION.SDK_INT}"
        val product = context.getString(R.string.app_name)
        val flingVersion = "1.10.1(1340) googlePlayPublicRelease"
        // Falls back to "unknown" when no profile is loaded.
        val userId = userProfileRepo.currentUserProfile?.id ?: EMPTY_USER_ID

        val customField = CustomFields(androidVersion, product, flingVersion, phone, userId)

        return FreshDeskTicket(
            questionSupport.email,
            questionSupport.name,
            questionSupport.question.orEmpty(),
            customField = customField,
        )
    }

    /**
     * Reading bytes consumes the response bodies, so each body is read only once here.
     */
    private fun parseResultCreatedTicket(response: Response<ResponseBody>) = try {
        val success = response.body()?.bytes()?.toString(Charsets.UTF_8)
        val error = response.errorBody()?.bytes()?.toString(Charsets.UTF_8)

        // Success needs both a 2xx code and a body; a 2xx with no body falls through to ApiError
        // with an empty message.
        if (response.isSuccessful && success != null) {
            ApiResult.ApiSuccess(gsonBuilder.fromJson(success, ResultCreatedTicket::class.java))
        } else {
            ApiResult.ApiError(
                if (error == null) {
                    ErrorResponse("")
                } else {
                    // Gson returns null for empty JSON input, hence the empty ErrorResponse
                    // fallback.
                    gsonBuilder.fromJson(error, ErrorResponse::class.java) ?: ErrorResponse("")
                },
            )
        }
    } catch (e: Exception) {
        ApiResult.ApiError(ErrorResponse(e.message ?: ""))
    }

    private fun parseResultAttachLogs(response: Response<ResponseBody>) {
        try {
            val error = response.errorBody()?.bytes()?.toString(Charsets.UTF_8)

            // Only 200 counts as attached; any other code, even 201, is reported as an error with
            // the error body text.
            if (response.code() == CODE_TICKET_UPDATED) {
                stateAttachLogsTicket.value = UiState.Success
            } else {
                Log.d("Freshdesk", "Error attach logs, ${response.code()}: $error")
                stateAttachLogsTicket.value = UiState.Error(error ?: EMPTY_MESSAGE)
            }

            // Runs whatever the attach result, ending the ticket flow's Loading state.
            updateStateCreatedTicket(UiState.Success)
        } catch (e: Exception) {
            stateAttachLogsTicket.value = UiState.Error(e.message ?: EMPTY_MESSAGE)
            updateStateCreatedTicket(UiState.Success)
        }
    }

    /**
     * Public, so callers can also set the ticket flow directly.
     */
    fun updateStateCreatedTicket(state: UiState) {
        stateCreatedFreshDeskTicket.value = state
    }

    companion object {
        const val EMPTY_MESSAGE = ""
        const val CONTENT_TYPE_ATTACHMENTS = "multipart/form-data"
        const val FIELD_ATTACHMENTS = "attachments[]"
        const val FILE_NAME_LOGS = "logs.txt"
        const val MAX_SIZE_FILE = 20 * 1024 * 1024

        const val CODE_TICKET_CREATED = 201
        const val CODE_TICKET_UPDATED = 200

        const val EMPTY_USER_ID = "unknown"
    }
}
