/*
 * Validates a support question form and returns one ValidateState per field checked, each pairing
 * a TypeField with pass or fail. validateFields decides which fields to check. createValidateState
 * turns a null field into an empty string and dispatches by type to the matching public validator.
 * The companion constants cap each field's length.
 */
package com.valdarix.fling.domain.usecase

import androidx.core.util.PatternsCompat
import com.valdarix.fling.feature.support.QuestionSupport
import com.valdarix.fling.feature.support.TypeField
import com.valdarix.fling.feature.support.ValidateState
import javax.inject.Inject

class ValidateUserDataUseCase @Inject constructor() {

    fun validateFields(questionSupport: QuestionSupport): List<ValidateState> {
        val validates = mutableListOf(createValidateState(TypeField.QUESTION, questionSupport.question))
        // Email is checked whenever email or name is filled, so a name given without an email
        // yields a failing EMAIL state.
        if (questionSupport.email?.isNotEmpty() == true || questionSupport.name?.isNotEmpty() == true) {
            validates.add(createValidateState(TypeField.EMAIL, questionSupport.email))
        }
        if (questionSupport.name?.isNotEmpty() == true) {
            validates.add(createValidateState(TypeField.NAME, questionSupport.name))
        }
        return validates
    }

    private fun validateFieldFromType(typeField: TypeField, field: String): Boolean {
        return when (typeField) {
            TypeField.QUESTION -> validateText(field)
            TypeField.EMAIL -> validateEmail(field)
            TypeField.NAME -> validateName(field)
        }
    }

    private fun createValidateState(typeField: TypeField, field: String?): ValidateState =
        ValidateState(typeField, validateFieldFromType(typeField, field.orEmpty()))

    /**
     * All three conditions must hold: non-empty, matching the email pattern, and at most 254
     * characters.
     */
    fun validateEmail(email: String) =
        email.isNotEmpty() &&
                PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() &&
                email.length <= MAX_LENGTH_EMAIL


    /**
     * The text must hold at least one Cyrillic or Latin letter after lowercasing, so "123?" fails.
     * Blank text fails, and so does text over 2500 characters.
     */
    fun validateText(text: String): Boolean =
        (text.lowercase().validateRussianText() || text.lowercase().validateEnglishText()) &&
                text.trim().isNotEmpty() &&
                text.length <= MAX_LENGTH_QUESTION


    private fun String.validateRussianText(): Boolean = Regex(".*[а-я].*").containsMatchIn(this)
    private fun String.validateEnglishText(): Boolean = Regex(".*[a-z].*").containsMatchIn(this)

    /**
     * Blank names fail; the 30-character limit counts surrounding spaces because the length is
     * taken before trimming.
     */
    fun validateName(name: String): Boolean =
        name.trim().isNotEmpty() && name.length <= MAX_LENGTH_NAME

    companion object {
        const val MAX_LENGTH_QUESTION = 2500
        const val MAX_LENGTH_EMAIL = 254
        const val MAX_LENGTH_NAME = 30
    }
}
