/*
 * Drives a phone-number login screen. On creation it loads the list of country dial codes and
 * preselects "+92" if that code is in the list. Edits to the number and the dial code update one
 * immutable state held in a StateFlow. validatePhone sets an error flag, and login checks that
 * flag before it builds an OTP request from the dial code and the significant number. Success
 * stores the response and sends ContinuePress through a buffered channel read as a flow, and an
 * error either opens the account-deleted dialog or shows the returned message.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.utils.PhoneNumberNormalizer
import com.galbenia.dallalia.core.auth.AuthErrorClassifier
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.login.data.model.OtpRequest
import com.galbenia.dallalia.features.login.domain.CountryCodeUseCase
import com.galbenia.dallalia.features.login.domain.PhoneLoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PhoneLoginViewModel @Inject constructor(
    private val phoneLoginUseCase: PhoneLoginUseCase,
    private val countryCodeUseCase: CountryCodeUseCase,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {
    /**
     * This is the only source of screen state; every change goes through update with copy, so
     * fields that are not named keep their values.
     */
    private val _uiState = MutableStateFlow(UIStateFlow())
    val uiState: StateFlow<UIStateFlow> = _uiState

    /**
     * The channel is buffered, so send only suspends once the buffer is full, and events sent
     * before the screen collects are kept until it does.
     */
    private val _navigationEvent = Channel<PhoneLoginNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    /**
     * Country codes are requested as soon as the view model is created, so the picker can fill
     * before any user input.
     */
    init {
        fetchCountryCodes()
    }

    /**
     * On failure the dial code and the list keep their values, which are null and empty at first,
     * so login returns early until a retry succeeds or a dial code is set.
     */
    private fun fetchCountryCodes() {
        viewModelScope.launch {
            when (val result = countryCodeUseCase.invoke()) {
                is ApiResult.Success -> {
                    // If "+92" is not in the returned list, setDefaultCountry gives null and no
                    // dial code is preselected.
                    _uiState.update {
                        it.copy(
                            dailCode = setDefaultCountry(result.data, "+92"),
                            countryDailCodes = result.data
                        )
                    }
                }

                is ApiResult.Error -> {
                    _uiState.update { it.copy(errorMessage = result.message) }
                }
            }
        }
    }

    fun dismissAccountDeletedDialog() {
        _uiState.update { it.copy(showAccountDeletedDialog = false) }
    }

    /**
     * The number is judged together with the selected dial code, so changing the country can
     * change the result for the same digits.
     */
    fun isValidPhone(): Boolean {
        return PhoneNumberNormalizer.isPhoneComplete(_uiState.value.phoneNumber, _uiState.value.dailCode?.dialCode)
    }

    fun login() {
        // The state is captured before errorMessage is cleared, and the coroutine below builds its
        // request from this snapshot, so edits made while it runs do not change what is sent.
        val currentState = uiState.value
        _uiState.update { it.copy(errorMessage = null) }

        // Only the flag set by validatePhone and the presence of a dial code are checked here; if
        // validatePhone was not called since the last edit, the flag is false and the request is
        // sent anyway.
        if (currentState.phoneNumberError || currentState.dailCode == null) {
            return
        }

        // If phone number is valid, proceed with the login
        viewModelScope.launch {
            this@PhoneLoginViewModel._uiState.update { it.copy(isLoading = true) }
            // The number sent is the dial code followed by the significant number, so "+92" and
            // "3001234567" become "+923001234567". The dial code is never null here, since login
            // returns early without one.
            val request = OtpRequest(
                phone = String.format(
                    "%s%s",
                    currentState.dailCode?.dialCode,
                    PhoneNumberNormalizer.significantNumber(currentState.phoneNumber, currentState.dailCode?.dialCode)
                ),
                otpType = "LOGIN".lowercase(),
            )
            // Every branch below resets isLoading, so the loading state ends whatever the outcome.
            when (val result = phoneLoginUseCase(request)) {
                is ApiResult.Success -> {
                    _uiState.update { it.copy(isLoading = false, apiResult = result.data) }
                    // ContinuePress is sent only on success, after loading is cleared and the
                    // response is stored.
                    onNavigationEvent(PhoneLoginNavigationEvent.ContinuePress)

                }

                is ApiResult.Error -> {
                    // An account-deleted error clears any message and shows the dialog instead,
                    // and dismissAccountDeletedDialog hides it.
                    if (AuthErrorClassifier.isAccountDeleted(result)) {
                        this@PhoneLoginViewModel._uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = null,
                                showAccountDeletedDialog = true
                            )
                        }
                    } else {
                        this@PhoneLoginViewModel._uiState.update {
                            it.copy(isLoading = false, errorMessage = result.message)
                        }
                    }
                }
            }
        }

    }

    /**
     * Only the dial code changes here; phoneNumberError is not recomputed, so validatePhone has to
     * run again to reflect the new country.
     */
    fun onDialCodeChanged(countryDialCode: CountryDialCode) {
        _uiState.update {
            it.copy(
                dailCode = countryDialCode
            )
        }
    }

    fun onNavigationEvent(navigationEvent: PhoneLoginNavigationEvent) {
        viewModelScope.launch {
            _navigationEvent.send(navigationEvent)
        }

    }

    /**
     * Each edit clears both the validation flag and any server message, so login is allowed again
     * until validatePhone runs.
     */
    fun onPhoneNumberChanged(phoneNumber: String) {
        _uiState.update {
            it.copy(
                phoneNumber = phoneNumber,
                phoneNumberError = false,
                errorMessage = null
            )
        }
    }

    /**
     * Requests the country list again and hides the current error; a new failure sets errorMessage
     * again.
     */
    fun onRetry() {
        fetchCountryCodes()
        _uiState.update {
            it.copy(
                errorMessage = null,
            )
        }
    }

    /**
     * The match is an exact string compare on dialCode, and the first match wins; the result is
     * null when nothing matches or the list is empty.
     */
    fun setDefaultCountry(
        countries: List<CountryDialCode>,
        dialCode: String
    ): CountryDialCode? {
        return countries.find { it.dialCode == dialCode }
    }

    /**
     * Sets the flag that login checks. For example, with an incomplete number isValidPhone returns
     * false, so phoneNumberError becomes true and login returns without sending a request.
     */
    fun validatePhone() {
        _uiState.update {
            it.copy(
                phoneNumberError = !isValidPhone()
            )
        }
    }

}
