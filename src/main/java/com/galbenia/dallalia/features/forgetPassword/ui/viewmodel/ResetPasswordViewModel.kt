package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.forgetPassword.data.model.ResetPasswordRequest
import com.galbenia.dallalia.features.forgetPassword.domain.ResetPasswordUseCase
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The new-password screen's state. */
data class UIState(
    val password: String = "",
    val reEnterPassword: String = "",
    val passwordError: Boolean = false,
    val reEnterPasswordError: Boolean = false,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
)

/** Not sealed: each screen of the flow handles only the events it shows. */
abstract class ResetPasswordNavigationEvent {
    object NavigateBack : ResetPasswordNavigationEvent()
    object OnBackPress : ResetPasswordNavigationEvent()
    object ContinuePress : ResetPasswordNavigationEvent()
    object ResetPasswordSuccess : ResetPasswordNavigationEvent()
}

/**
 * Sets a new password with the token that the verified reset code gave (the ResetPasswordRoute's
 * resetPasswordToken); shared by the new-password and success screens of that route.
 */
class ResetPasswordViewModel @Inject constructor(
    private val resetPasswordUseCase: ResetPasswordUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val resetPasswordToken = savedStateHandle.get<String>("resetPasswordToken") ?: ""

    private val _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = _uiState

    private val _navigationEvent = Channel<ResetPasswordNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    fun updatePassword(password: String) {
        _uiState.update { it.copy(password = password, passwordError = false, errorMessage = null) }
    }

    fun updateReEnterPassword(password: String) {
        _uiState.update { it.copy(reEnterPassword = password, reEnterPasswordError = false, errorMessage = null) }
    }

    fun validatePassword(): Boolean {
        val valid = Utils.isPasswordValid(_uiState.value.password)
        _uiState.update { it.copy(passwordError = !valid) }
        return valid
    }

    fun validateReEnterPassword(): Boolean {
        val state = _uiState.value
        val valid = state.reEnterPassword.isNotBlank() && state.reEnterPassword == state.password
        _uiState.update { it.copy(reEnterPasswordError = !valid) }
        return valid
    }

    /** Both fields filled, the password strong enough and typed the same twice. */
    fun isPasswordValid(): Boolean {
        val state = _uiState.value
        return Utils.isPasswordValid(state.password) && state.password == state.reEnterPassword
    }

    /** Sends the new password; on success the screen moves on to the success screen. */
    fun updatePassword() {
        if (!validatePassword() || !validateReEnterPassword()) return
        val password = _uiState.value.password
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            val request = ResetPasswordRequest(resetPasswordToken = resetPasswordToken, newPassword = password)
            when (val result = resetPasswordUseCase(request)) {
                is ApiResult.Success -> {
                    _uiState.update { it.copy(isLoading = false) }
                    onNavigationEvent(ResetPasswordNavigationEvent.ContinuePress)
                }
                is ApiResult.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
            }
        }
    }

    fun onNavigationEvent(event: ResetPasswordNavigationEvent) {
        viewModelScope.launch { _navigationEvent.send(event) }
    }
}
