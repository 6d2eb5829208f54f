/*
 * Turns a FeedbackContent into a multipart form and posts it through the backend's book feedback
 * API, with a bearer authorization header and a user agent string. sendFeedbackContentSlack
 * gathers the token and the user agent, and getRequestBody builds the body. Any exception from the
 * token lookup or from the request reaches the caller.
 */
package com.valdarix.fling.feature.feedback_content.usecase

import com.valdarix.fling.domain.usecase.UserAgentBackendUseCase
import com.valdarix.fling.feature.feedback_content.FeedbackContent
import com.valdarix.fling.feature.feedback_content.mapToDtoParam
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.api.FlingBackendApiService
import javax.inject.Inject
import okhttp3.MultipartBody

class SendFeedbackContentUseCase @Inject constructor(
	private val authRepo: AuthRepo,
	private val apiService: FlingBackendApiService,
	private val userAgentBackendUseCase: UserAgentBackendUseCase,
) {

	suspend fun sendFeedbackContentSlack(feedback: FeedbackContent) {
		val prefixAuthToken = PREFIX_AUTH_TOKEN
		val authToken = authRepo.getAuthToken()

		// The header value is the prefix, one space, then the token.
		val formattedAuthToken = "$prefixAuthToken $authToken"

		val bookApi = apiService.bookFeedbackApi

		val userAgent = userAgentBackendUseCase.invoke()
		val feedbackParams = getRequestBody(feedback)

		bookApi.sendFeedback(formattedAuthToken, userAgent, feedbackParams)
	}

	private fun getRequestBody(feedback: FeedbackContent): MultipartBody {
		val action = if (feedback.isLike) {
			ACTION_LIKE
		} else {
			ACTION_DISLIKE
		}

		// Audio progress in seconds wins when it is 0 or more. Otherwise the text percentage is
		// sent, which is -1 if the caller gave neither.
		val progress = if (feedback.progressAudio >= 0) {
			feedback.progressAudio
		} else {
			feedback.progressText
		}

		// The caller's number is sent plus one, so episode 0 goes out as 1.
		val episodeNumber = feedback.episodeNumber + 1

		// The comment is cut to its first 2500 characters, so a 3000-character comment loses its
		// last 500.
		val message = if (feedback.comment.length > 2500) {
			feedback.comment.substring(0, 2500)
		} else {
			feedback.comment
		}

		val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
			addFormDataPart(FIELD_ACTION, action)
			addFormDataPart(FIELD_BOOK_ID, feedback.bookId)
			addFormDataPart(FIELD_CONTENT_TYPE, feedback.bookType)
			addFormDataPart(FIELD_EPISODE_NUMBER, episodeNumber.toString())
			addFormDataPart(FIELD_EPISODE_PROGRESS, progress.toString())
			// Each list of selected titles becomes one form value through mapToDtoParam.
			addFormDataPart(
				FIELD_CONTENT_CHECKS, mapToDtoParam(feedback.selectedForContent)
			)
			addFormDataPart(
				FIELD_VOICE_ACTING_CHECKS, mapToDtoParam(feedback.selectedForVoiceActing)
			)
			addFormDataPart(FIELD_COMMENT, message)
			addFormDataPart(FIELD_LANG, feedback.lang)
		}.build()

		return body
	}

	companion object {
		const val FIELD_ACTION = "action"
		const val FIELD_BOOK_ID = "bookId"
		const val FIELD_CONTENT_TYPE = "contentType"
		const val FIELD_EPISODE_NUMBER = "episodeNumber"
		const val FIELD_EPISODE_PROGRESS = "episodeProgress"
		const val FIELD_CONTENT_CHECKS = "contentChecks"
		const val FIELD_VOICE_ACTING_CHECKS = "voiceActingChecks"
		const val FIELD_COMMENT = "comment"
		const val FIELD_LANG = "lang"

		const val ACTION_LIKE = "like"
		const val ACTION_DISLIKE = "dislike"

		const val PREFIX_AUTH_TOKEN = "Bearer"
	}

}
