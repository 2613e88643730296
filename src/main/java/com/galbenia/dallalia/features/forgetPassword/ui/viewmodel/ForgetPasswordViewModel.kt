package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.forgetPassword.domain.OTPRequestUseCase
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.data.model.OtpResponse
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The forgotten-password screen's state: the e-mail typed, its check, and the send-code call. */
data class UIStateFlow(
    val email: String = "",
    val emailError: Boolean = false,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val apiResult: OtpResponse? = null,
)

sealed class ForgetPasswordNavigationEvent {
    object NavigateBack : ForgetPasswordNavigationEvent()
    object ContinuePress : ForgetPasswordNavigationEvent()
}

/** Sends a password-reset code to the e-mail the user types, then moves on to the code screen. */
class ForgetPasswordViewModel @Inject constructor(
    private val oTPRequestUseCase: OTPRequestUseCase
) : ViewModel() {
    private val _uiState = MutableStateFlow(UIStateFlow())
    val uiState: StateFlow<UIStateFlow> = _uiState

    private val _navigationEvent = Channel<ForgetPasswordNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    fun onEmailChange(email: String) {
        _uiState.update { it.copy(email = email, emailError = false, errorMessage = null) }
    }

    fun onEmailChanged(email: String) = onEmailChange(email)

    fun validateEmail(): Boolean {
        val valid = Utils.isValidEmail(_uiState.value.email)
        _uiState.update { it.copy(emailError = !valid) }
        return valid
    }

    fun enableVerificationLink(): Boolean = Utils.isValidEmail(_uiState.value.email)

    fun sendVerificationLink() {
        if (!validateEmail()) return
        val email = _uiState.value.email
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            when (val result = oTPRequestUseCase(OtpRequest(email = email, otpType = "PASSWORD_RESET".lowercase()))) {
                is ApiResult.Success -> {
                    _uiState.update { it.copy(isLoading = false, apiResult = result.data) }
                    onNavigationEvent(ForgetPasswordNavigationEvent.ContinuePress)
                }
                is ApiResult.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
            }
        }
    }

    fun sendVerificationCode() = sendVerificationLink()

    fun onNavigationEvent(event: ForgetPasswordNavigationEvent) {
        viewModelScope.launch { _navigationEvent.send(event) }
    }
}
