/*
 * Drives an OTP entry screen. It reads the phone or email, sign-up channel, OTP type and an
 * optional prefilled code from saved state, and keeps the entered digits, loading flag, error
 * text, account-deleted dialog flag and verification response in one state flow. Resending a code
 * and verifying it each run in a coroutine that sets loading, calls a use case and maps Success or
 * Error onto that state. A successful resend restarts the countdown. A successful verify may
 * replace stored tokens, logs analytics, stores the response and then emits a navigation event.
 */
package com.galbenia.dallalia.features.otpVerification.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.core.auth.AuthErrorClassifier
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.notification.FcmTokenProvider
import com.galbenia.dallalia.core.security.LocationProvider
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.otpVerification.data.model.OTPVerificationRequest
import com.galbenia.dallalia.features.otpVerification.domain.OTPVerificationUseCase
import com.galbenia.dallalia.features.otpVerification.domain.ResendOTPUseCase
import com.galbenia.dallalia.features.signup.data.model.OtpRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

class OTPVerificationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val optVerificationUseCase: OTPVerificationUseCase,
    private val resendOTPUseCase: ResendOTPUseCase,
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor,
    private val userSession: UserSession,
    private val fcmTokenProvider: FcmTokenProvider,
    private val locationProvider: LocationProvider
) : ViewModel() {

    /**
     * This is declared before the init block because init calls updateOtp, which updates this flow
     * during construction.
     */
    private val _uiState = MutableStateFlow(UIFlowState())

    val uiState: StateFlow<UIFlowState> = _uiState

    /**
     * Starts at the full countdown, so the screen shows 120 until startTimer first runs.
     */
    private val _timeLeft = MutableStateFlow(RESEND_TIMER_SECONDS)

    val timeLeft: StateFlow<Int>
        get() = _timeLeft

    /**
     * A buffered channel holds events sent while no collector is active, and receiveAsFlow hands
     * each event to a single collector instead of replaying it.
     */
    private val _navigationEvent = Channel<OTPVerificationNavigationEvent>(Channel.BUFFERED)
    val navigationEvent: Flow<OTPVerificationNavigationEvent> =
        _navigationEvent.receiveAsFlow()

    /**
     * An absent value becomes an empty string, which is sent as the phone when signUpFrom defaults
     * to PHONE.
     */
    val phoneOrEmail = savedStateHandle.get<String>("phoneOrEmail") ?: ""
    val signUpFrom = savedStateHandle.get<SignUpType>("signUpFrom") ?: SignUpType.PHONE
    /**
     * It may be null; requests then send an empty otpType, and the LOGIN and SIGNUP checks in
     * verify both come out false.
     */
    val otpType = savedStateHandle.get<String>("otpType")
    val otp = savedStateHandle.get<String>("otp")

    init {
        if (otp?.isNotEmpty() == true) {
            // A prefilled code is split into one-character entries, so "1234" becomes
            // ["1","2","3","4"].
            updateOtp(otp.chunked(1))
        }
    }

    fun onNavigationEvent(otpVerificationNavigationEvent: OTPVerificationNavigationEvent) {
        // The send runs in a coroutine because Channel.send suspends.
        viewModelScope.launch {
            _navigationEvent.send(otpVerificationNavigationEvent)
        }
    }


    private var timerJob: Job? = null
    fun startTimer() {
        // Cancelling the previous job stops two loops from writing timeLeft at the same time when
        // the timer restarts.
        timerJob?.cancel()
        _timeLeft.value = RESEND_TIMER_SECONDS

        timerJob = viewModelScope.launch {
            // This emits 121 values, 120 down to 0. The last value, 0, arrives after about 120
            // seconds, and the loop then waits one more second before the job ends.
            for (i in RESEND_TIMER_SECONDS downTo 0) {
                _timeLeft.value = i
                delay(1000)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
    }


    fun requestForOTP() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true)
            }
            // Only one of email and phone is non-null, chosen by signUpFrom.
            val email = if (signUpFrom == SignUpType.EMAIL) phoneOrEmail else null
            val phone = if (signUpFrom == SignUpType.PHONE) phoneOrEmail else null
            val otpType = otpType?.lowercase() ?: ""

            val result = resendOTPUseCase(
                OtpRequest(
                    phone = phone,
                    email = email,
                    otpType = otpType
                )
            )
            when (result) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                    // The countdown restarts only after the server accepts the resend; an error
                    // leaves the timer as it was.
                    startTimer()
                }
                is ApiResult.Error -> {
                    // A deleted account shows the dialog and clears any error text instead of
                    // showing the message.
                    if (AuthErrorClassifier.isAccountDeleted(result)) {
                        _uiState.update { it.copy(isLoading = false, errorMessage = null, showAccountDeletedDialog = true) }
                    } else {
                        _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    }
                }
            }
        }
    }

    fun dismissAccountDeletedDialog() {
        _uiState.update { it.copy(showAccountDeletedDialog = false) }
    }

    fun updateOtp(otp: List<String>) {
        _uiState.update {
            // Every edit clears the previous error.
            it.copy(otp = otp, errorMessage = null)
        }
    }

    val isOtpValid: Boolean
        get() {
            val otp = _uiState.value.otp.joinToString("")
            // The joined digits must have exactly 4 characters; for example ["1","2","","3"] joins
            // to "123" and fails.
            return otp.isNotEmpty() && otp.length == 4
        }

    fun verify() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true)
            }
            // The FCM token and the location may both be null; they are read before the request
            // and sent as they are.
            val fcmToken = fcmTokenProvider.getCurrentTokenOrNull()
            val location = locationProvider.getLastKnownLocationOrNull()
            val email = if (signUpFrom == SignUpType.EMAIL) phoneOrEmail else null
            val phone = if (signUpFrom == SignUpType.PHONE) phoneOrEmail else null
            // The digits are read when the coroutine runs, not when verify is called.
            val otp = _uiState.value.otp.joinToString("")
            val otpType = otpType?.lowercase() ?: ""
            val result = optVerificationUseCase(
                OTPVerificationRequest(
                    email = email,
                    phone = phone,
                    otp = otp,
                    otpType = otpType,
                    fcmId = fcmToken,
                    platform = "android",
                    geoLocation = location
                )
            )
            when (result) {
                is ApiResult.Success -> {
                    // Only a LOGIN verification replaces the stored tokens. A missing token is
                    // saved as an empty string.
                    if (this@OTPVerificationViewModel.otpType.equals("LOGIN", ignoreCase = true)) {
                        secureStorage.remove("accessToken")
                        secureStorage.remove("refreshToken")
                        secureStorage.save("accessToken", result.data.accessToken ?: "")
                        secureStorage.save("refreshToken", result.data.refreshToken ?: "")
                        // This runs after both saves, once the new values are in storage.
                        authInterceptor.invalidateTokenCache()
                        userSession.setGuest(false)
                    }

                    // Any channel other than PHONE is reported as "email".
                    val method = if (signUpFrom == SignUpType.PHONE) "phone" else "email"
                    if (this@OTPVerificationViewModel.otpType.equals("SIGNUP", ignoreCase = true)) {
                        DallaLiaAnalytics.log(
                            "sign_up",
                            mapOf(
                                "user_signup_method" to method,
                                "sign_up_platform" to "android"
                            )
                        )
                    } else if (this@OTPVerificationViewModel.otpType.equals("LOGIN", ignoreCase = true)) {
                        // The login event reports the method chosen by signUpFrom.
                        DallaLiaAnalytics.log("login", mapOf("user_login_method" to method))
                    }

                    // The response is stored before the navigation event is sent, so the next
                    // screen can read apiResult.
                    _uiState.update {
                        it.copy(isLoading = false, apiResult = result.data)
                    }
                    // The event is sent only after apiResult is set in the state update above.
                    onNavigationEvent(OTPVerificationNavigationEvent.ContinuePress)
                }
                is ApiResult.Error -> {
                    if (AuthErrorClassifier.isAccountDeleted(result)) {
                        // The error path matches requestForOTP: a deleted account opens the
                        // dialog, and any other error shows the server message.
                        _uiState.update { it.copy(isLoading = false, errorMessage = null, showAccountDeletedDialog = true) }
                    } else {
                        _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The resend countdown length, in seconds, used both as the initial value and as the loop
         * start.
         */
        private const val RESEND_TIMER_SECONDS = 120
    }
}
