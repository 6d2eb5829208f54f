package com.valdarix.fling.feature.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.domain.usecase.FreshdeskUseCase
import com.valdarix.fling.domain.usecase.SupportSlackUseCase
import com.valdarix.fling.domain.usecase.ValidateUserDataUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The support form: checks the fields, then opens a help desk ticket (with the logs when given).
 * If the ticket cannot be opened, the question goes to the backend's support channel instead;
 * only when both fail is the request an error.
 */
class SupportViewModel @Inject constructor(
    private val freshdeskUseCase: FreshdeskUseCase,
    private val supportSlackUseCase: SupportSlackUseCase,
    private val validateUserDataUseCase: ValidateUserDataUseCase,
) : ViewModel() {

    private val _state = MutableLiveData<UiState>(UiState.Initial)
    val state: LiveData<UiState> = _state

    /** The last check of the fields; the form marks the invalid ones. */
    val validation = MutableLiveData<List<ValidateState>>(emptyList())

    /** Sends the question; returns false (and sends nothing) when a field is invalid. */
    fun send(question: QuestionSupport): Boolean {
        val validates = validateUserDataUseCase.validateFields(question)
        validation.value = validates
        if (validates.any { !it.isValid } || _state.value == UiState.Loading) return false
        _state.value = UiState.Loading
        viewModelScope.launch {
            freshdeskUseCase.createTicket(question)
            val ticket = freshdeskUseCase.stateCreatedFreshDeskTicket.value
            _state.value = when {
                ticket == UiState.Success -> UiState.Success
                supportSlackUseCase.sendMessage(question) -> UiState.Success
                else -> ticket as? UiState.Error ?: UiState.Error()
            }
        }
        return true
    }

    /** The result was shown; the form may be sent again. */
    fun resultShown() {
        _state.value = UiState.Initial
    }
}
