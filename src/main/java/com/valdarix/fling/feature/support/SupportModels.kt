package com.valdarix.fling.feature.support

import java.io.File

/** A question to support: the text, optional contact details and the app's log file. */
data class QuestionSupport(
    val email: String?,
    val name: String?,
    val question: String?,
    val logsFile: File?,
)

/** Where sending a support request stands. */
sealed class UiState {
    object Initial : UiState()
    object Loading : UiState()
    object Success : UiState()
    data class Error(val message: String = "") : UiState()
}

/** A field of the support form. */
enum class TypeField { QUESTION, EMAIL, NAME }

/** Whether a support form field holds a valid value. */
data class ValidateState(val typeField: TypeField, val isValid: Boolean)
