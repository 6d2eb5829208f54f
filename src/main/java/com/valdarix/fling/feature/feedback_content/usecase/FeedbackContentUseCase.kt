/*
 * Builds and holds the state of a like or dislike feedback form for one book. getBookState loads
 * the book, remembers it and publishes a Success state with two checklists, content and voice
 * acting, whose options depend on isLike. updateSelectedVariants and updateComment edit that
 * Success state and recompute whether sending is allowed; in any other state they do nothing.
 * createdFeedbackContent then combines the remembered book with the current Success state into a
 * FeedbackContent, so it returns null until a load has succeeded. The set*State methods let a
 * caller move the form to sending, to thanks or back to a saved form.
 */
package com.valdarix.fling.feature.feedback_content.usecase

import android.content.Context
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.feature.feedback_content.FeedbackContent
import com.valdarix.fling.feature.feedback_content.ui.FeedbackContentUiState
import com.valdarix.fling.feature.feedback_content.ui.ItemFeedback
import com.valdarix.fling.repository.FlingBookRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class FeedbackContentUseCase @Inject constructor(
	@ApplicationContext private val context: Context,
	private val appResources: AppResources,
	private val bookRepo: FlingBookRepo,
	private val localeUseCase: LocaleUseCase,
) {

	/**
	 * Book from the last load, set before Success is published and never cleared here, so
	 * createdFeedbackContent can pair it with the form.
	 */
	private val currentBook = MutableStateFlow<BookWithBookmark?>(null)

	/**
	 * Only this class writes the state; callers observe the read-only uiState below.
	 */
	private val _uiState = MutableStateFlow<FeedbackContentUiState>(FeedbackContentUiState.Initial)
	val uiState = _uiState.asStateFlow()

	/**
	 * Moves to Loading, then to Success or Error. Any exception other than cancellation ends in
	 * Error, which carries the exception itself.
	 */
	suspend fun getBookState(bookId: String, isLike: Boolean) {
		// Loading is published before the repository call, so observers see it while first()
		// suspends.
		setLoadingState()

		try {
			// first() takes only the first emission, so later changes to the book do not refresh
			// the form; if the flow completes without emitting, first() throws
			// NoSuchElementException and the state becomes Error.
			val book = bookRepo.loadBook(bookId).first()
			// Stored before Success is published, so createdFeedbackContent finds a book whenever
			// the form is showing.
			currentBook.value = book

			val itemsByContent = getVariantsForContent(isLike)
			val itemsByVoiceActing = getVariantsForVoiceActing(isLike)

			_uiState.value = FeedbackContentUiState.Success(
				imgRef = book.imageRef,
				itemsByContent = itemsByContent,
				itemsByVoiceActing = itemsByVoiceActing
			)
		} catch (ex: CancellationException) {
			// Rethrown so cancelling the caller's coroutine stops the load instead of showing an
			// Error state.
			throw ex
		} catch (ex: Exception) {
			_uiState.value = FeedbackContentUiState.Error(ex)
		}
	}

	/**
	 * Like offers five content options and dislike seven, all unchecked; four of the resource
	 * strings appear in both lists, in a different order.
	 */
	private fun getVariantsForContent(isLike: Boolean): List<ItemFeedback> {
		return if (isLike) {
			listOf(
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_hero),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_storyline),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_spicyenes),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_writing_style),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_atmosphere),
					isChecked = false
				),
			)
		} else {
			listOf(
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_hero),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_storyline),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_atmosphere),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_genre),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_spicyenes),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_violence),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_text_mistake),
					isChecked = false
				),
			)
		}
	}

	/**
	 * Both branches return five unchecked options, and the like and dislike lists share no string.
	 */
	private fun getVariantsForVoiceActing(isLike: Boolean): List<ItemFeedback> {
		return if (isLike) {
			listOf(
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_voices_fit_characters),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_voices_match_mood),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_multi_voices),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_pleasant_tone),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_comfortable_pace),
					isChecked = false
				),
			)
		} else {
			listOf(
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_wrong_voices),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_mistakes),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_single_voice),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_monotone_voice),
					isChecked = false
				),
				ItemFeedback(
					title = appResources.getString(R.string.feedback_content_by_wrong_emotions),
					isChecked = false
				),
			)
		}
	}

	fun setLoadingState() {
		_uiState.value = FeedbackContentUiState.Loading
	}

	fun setSendingState() {
		_uiState.value = FeedbackContentUiState.SendingFeedback
	}

	fun setThanksState() {
		_uiState.value = FeedbackContentUiState.Thanks
	}

	/** Shows the form again as it was (after a failed send). */
	fun setFormState(form: FeedbackContentUiState.Success) {
		_uiState.value = form
	}

	/**
	 * Items are matched by title text, not by identity, so every entry with an equal title flips,
	 * in either list; toggling the same item twice restores it. Outside Success the call is
	 * ignored.
	 */
	fun updateSelectedVariants(item: ItemFeedback) {
		if (_uiState.value is FeedbackContentUiState.Success) {
			val currentState = _uiState.value as FeedbackContentUiState.Success

			// replaceAll needs mutable lists, and copying leaves the lists of the previous state
			// untouched.
			val formattedItemsByContent = mutableListOf<ItemFeedback>().apply {
				addAll(currentState.itemsByContent)
			}

			val formattedItemsByVoiceActing = mutableListOf<ItemFeedback>().apply {
				addAll(currentState.itemsByVoiceActing)
			}

			val message = currentState.comment

			formattedItemsByContent.replaceAll {
				if (it.title == item.title) {
					it.copy(isChecked = !it.isChecked)
				} else {
					it
				}
			}

			formattedItemsByVoiceActing.replaceAll {
				if (it.title == item.title) {
					it.copy(isChecked = !it.isChecked)
				} else {
					it
				}
			}

			// The enabled flag is recomputed from the toggled lists and the unchanged comment.
			_uiState.value = currentState.copy(
				itemsByContent = formattedItemsByContent,
				itemsByVoiceActing = formattedItemsByVoiceActing,
				isEnableSendReview = isEnableButtonSendReview(
					formattedItemsByContent, formattedItemsByVoiceActing, message
				)
			)
		}
	}

	/**
	 * The comment is stored even when empty; outside Success the call is ignored.
	 */
	fun updateComment(message: String) {
		if (_uiState.value is FeedbackContentUiState.Success) {
			val currentState = _uiState.value as FeedbackContentUiState.Success
			_uiState.value = currentState.copy(
				comment = message,
				isEnableSendReview = isEnableButtonSendReview(
					currentState.itemsByContent,
					currentState.itemsByVoiceActing,
					message
				)
			)
		}
	}

	/**
	 * True when at least one item in either list is checked or the comment is non-empty. With no
	 * checks and comment "" it is false; with no checks and comment " " it is true, because
	 * whitespace counts.
	 */
	private fun isEnableButtonSendReview(
		formattedItemsByContent: List<ItemFeedback>,
		formattedItemsByVoiceActing: List<ItemFeedback>,
		comment: String,
	): Boolean {
		val selectedVariantsForContent = formattedItemsByContent.filter { it.isChecked }
		val selectedVariantsForVoiceActing = formattedItemsByVoiceActing.filter { it.isChecked }
		return selectedVariantsForContent.isEmpty().and(selectedVariantsForVoiceActing.isEmpty())
			.not() || comment.isNotEmpty()
	}

	/**
	 * Returns null unless the state is Success and a book has been loaded. The -1 defaults mark
	 * progress as absent: SendFeedbackContentUseCase sends audio progress when it is 0 or more and
	 * otherwise sends text progress.
	 */
	fun createdFeedbackContent(
		isLike: Boolean,
		episodeNumber: Int,
		bookType: String,
		progressAudioSec: Int = -1,
		progressTextPercent: Int = -1,
	): FeedbackContent? {
		val book = currentBook.value
		val currentState = _uiState.value

		return if ((currentState is FeedbackContentUiState.Success) && (book != null)) {
			val successUiState = uiState.value as FeedbackContentUiState.Success

			// Only checked items are sent, as the localized titles shown on screen, in list order.
			val selectedForContent = successUiState.itemsByContent.filter { it.isChecked }
				.map { it.title }

			val selectedForVoiceActing = successUiState.itemsByVoiceActing.filter { it.isChecked }
				.map { it.title }

			FeedbackContent(
				bookId = book.id,
				episodeNumber = episodeNumber,
				bookType = bookType,
				progressAudio = progressAudioSec,
				progressText = progressTextPercent,
				selectedForContent = selectedForContent,
				selectedForVoiceActing = selectedForVoiceActing,
				comment = successUiState.comment,
				isLike = isLike,
				lang = localeUseCase.languageCode
			)
		} else {
			null
		}
	}

}
