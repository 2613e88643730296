/*
 * Runs the first signup step: the user enters a phone number or an email, and a valid entry
 * requests a one-time code from the server, then emits ContinuePress. At creation it loads the
 * country dial codes and preselects the one whose dial code is "+92". Phone validation and the
 * phone request both use the selected dial code. State lives in one UIStateFlow, and navigation
 * goes through a buffered channel read as a flow.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.common.utils.PhoneNumberNormalizer
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CountryDialCode
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase
import com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase
import com.galbenia.dallalia.features.signup.ui.components.SignupMode

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignUpViewModel @Inject constructor(
    private val OTPRequestUseCase: OTPRequestUseCase,
    private val countryCodeUseCase : CountryCodeUseCase
) : ViewModel() {
    private val _uiState = MutableStateFlow(UIStateFlow())
    val uiState: StateFlow<UIStateFlow> = _uiState

    private val _navigationEvent = Channel<SignupNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    init {
        fetchCountryCodes()
    }

    /**
     * PHONE mode checks the phone and any other mode checks the email; it only reads state.
     */
    fun enableContinue(): Boolean {
        return if (_uiState.value.signupMode == SignupMode.PHONE) isValidPhone() else isValidEmail()
    }

    fun isValidEmail(): Boolean = Utils.isValidEmail(uiState.value.email)

    /**
     * Completeness is judged against the selected dial code, which is null until the country list
     * loads or when no entry matches "+92".
     */
    fun isValidPhone(): Boolean {
        val phoneTrimmed = _uiState.value.phoneNumber
        return PhoneNumberNormalizer.isPhoneComplete(
            phoneTrimmed,
            _uiState.value.dailCode?.dialCode
        )
    }

    fun onDialCodeChanged(countryDialCode: CountryDialCode?) {
        _uiState.update { it.copy(dailCode = countryDialCode) }
    }

    fun onEmailChanged(email: String) {
        // Typing an email clears the phone number, and the phone handler below clears the email,
        // so only the active field holds a value.
        _uiState.update { it.copy(errorMessage = null, emailError = false, phoneNumber = "", email = email) }
        enableContinue()
    }

    fun onNavigationEvent(navigationEvent: SignupNavigationEvent) {
        viewModelScope.launch {
           _navigationEvent.send(navigationEvent)
        }
    }

    fun onPhoneNumberChanged(phoneNumber: String) {
        _uiState.update { it.copy(errorMessage = null, phoneError = false, phoneNumber = phoneNumber, email = "") }
        enableContinue()
    }

    fun onSignUp() {
        val cache = uiState.value
        updateErrorState()
        // Validation runs on the live state, while the request below is built from the snapshot
        // taken before updateErrorState. A phone signup without a dial code stops here too.
        if ((cache.signupMode == SignupMode.PHONE && (!isValidPhone() || cache.dailCode == null)) || (cache.signupMode == SignupMode.EMAIL && !isValidEmail())) {
            return
        }
        viewModelScope.launch {
            // The phone is the dial code followed by the significant number: if significantNumber
            // returns "5551234" for "+1", the request carries "+15551234". otpType is "signup".
            val request = OtpRequest(
                phone =if (cache.signupMode == SignupMode.PHONE) cache.dailCode?.dialCode + PhoneNumberNormalizer.significantNumber(cache.phoneNumber, cache.dailCode?.dialCode) else null,
                email = if (cache.signupMode == SignupMode.EMAIL) cache.email else null,
                otpType = "SIGNUP".lowercase()
            )
            // An error keeps the user here with the server message; success stores the returned
            // data and emits ContinuePress.
            when(val result = OTPRequestUseCase.invoke(request)){
                is ApiResult.Error -> {
                    _uiState.update {
                        // Both outcomes clear isOTPError, which updateErrorState set to true just
                        // before the request.
                        it.copy(isOTPError = false, errorMessage = result.message)
                    }
                }
                is ApiResult.Success ->{
                    _uiState.update {
                        it.copy(isOTPError = false, apiResult = result.data)
                    }
                    onNavigationEvent(SignupNavigationEvent.ContinuePress)
                }
            }
        }
    }

    /**
     * Switching modes wipes both inputs and all error flags, so errors from the other mode don't
     * linger.
     */
    fun onSignUpModeChanged(signUpMode: SignupMode) {
        _uiState.update {
            it.copy(
                errorMessage = null,
                phoneError = false,
                emailError = false,
                phoneNumber = "",
                email = "",
                signupMode = signUpMode
            )
        }
    }


    /**
     * Returns the country whose dial code equals [dialCode], or null if none matches
     */
    fun setDefaultCountry(countries: List<CountryDialCode>, dialCode: String):CountryDialCode?{
        return countries.find { it.dialCode == dialCode }
    }

    /**
     * Flags an error only for the active mode, so an invalid email raises nothing in PHONE mode.
     */
    fun updateErrorState(){
        _uiState.update {
            val emailError = _uiState.value.signupMode == SignupMode.EMAIL && !isValidEmail()
            val phoneError = _uiState.value.signupMode == SignupMode.PHONE && !isValidPhone()
            it.copy(
                isOTPError = true,
                errorMessage = null,
                phoneError = phoneError,
                emailError = emailError
            )
        }
    }

    fun validateEmail() {
        _uiState.update {
            it.copy(emailError = !isValidEmail())
        }
    }

    fun validatePhone() {
        _uiState.update {
            it.copy(phoneError = !isValidPhone())
        }
    }

    /**
     * If the list has no "+92" entry, dailCode stays null and onSignUp refuses phone signups until
     * onDialCodeChanged sets one; a failed load only sets errorMessage.
     */
    private fun fetchCountryCodes() {
        viewModelScope.launch {
            when(val result = countryCodeUseCase.invoke()){
                is ApiResult.Error -> {
                    _uiState.update {
                        it.copy(errorMessage = result.message)
                    }
                }
                is ApiResult.Success -> {
                    val defaultCode = setDefaultCountry(result.data, "+92")
                    _uiState.update {
                        it.copy(
                            countryDailCodes = result.data,
                            dailCode = defaultCode
                        )
                    }
                }
            }
        }
    }
}
