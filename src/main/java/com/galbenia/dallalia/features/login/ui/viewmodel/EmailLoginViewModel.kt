/*
 * Drives the email-and-password sign-in screen by keeping form input, validation flags, loading,
 * error and dialog state in one StateFlow, and by sending one-off navigation events through a
 * buffered channel. The UI passes edits through updateEmail and updatePassword and marks fields
 * with the validate methods. It then calls login, which sends a snapshot of the form to the use
 * case. On success, tokens are stored, the interceptor cache is invalidated, guest mode ends and
 * ContinuePress is queued; on error, state shows the deleted-account dialog or the message.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.core.auth.AuthErrorClassifier
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.login.data.model.EmailLoginRequest
import com.galbenia.dallalia.features.login.domain.EmailLoginUseCase
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailLoginViewModel @Inject constructor(
    private val emailLoginUseCase: EmailLoginUseCase,
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor,
    private val userSession: UserSession
) : ViewModel() {

    private val _uiState = MutableStateFlow(EmailLoginUIStateFlow())
    val uiState: StateFlow<EmailLoginUIStateFlow> = _uiState

    /**
     * Buffered so events sent before the screen starts collecting are held, not dropped;
     * receiveAsFlow hands each event to one collector only once.
     */
    private val _navigationEvent = Channel<EmailLoginNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    fun dismissAccountDeletedDialog() {
        _uiState.update {
            it.copy(
                showAccountDeletedDialog = false
            )
        }
    }

    /**
     * Only computes readiness; unlike validateEmail and validatePassword, it leaves the error
     * flags untouched.
     */
    fun enableContinue(): Boolean {
        return Utils.isValidEmail(uiState.value.email) && isPasswordValid()
    }

    fun isPasswordValid(): Boolean {
        return uiState.value.password.isNotBlank()
    }

    fun login() {
        // Snapshot taken before launching, so the request uses the email and password as they were
        // when login was called.
        val state = uiState.value
        if (state.emailError && state.passwordError) return

        viewModelScope.launch {
            // Clears any earlier message so a retry doesn't keep showing the previous failure
            // while loading.
            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }

            val request = EmailLoginRequest(
                email = state.email,
                password = state.password
            )

            when (val result = emailLoginUseCase(request)) {
                is ApiResult.Success -> {
                    // Store tokens securely (clear stale tokens first)
                    secureStorage.remove("accessToken")
                    secureStorage.remove("refreshToken")
                    secureStorage.save("accessToken", result.data.accessToken ?: "")
                    secureStorage.save("refreshToken", result.data.refreshToken ?: "")

                    // Evict the cached auth token
                    authInterceptor.invalidateTokenCache()

                    // Runs after the tokens are saved and the cache is invalidated, so the session
                    // leaves guest mode only once new credentials are in place.
                    userSession.setGuest(false)

                    DallaLiaAnalytics.log(
                        "login",
                        mapOf("user_login_method" to "email")
                    )

                    // Store user data in UI state
                    _uiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            apiResult = result.data
                        )
                    }

                    // Queued only after state holds result.data and loading is off.
                    onNavigationEvent(EmailLoginNavigationEvent.ContinuePress)
                }
                is ApiResult.Error -> {
                    // A deleted account gets the dialog with errorMessage cleared, so the two are
                    // never shown together.
                    if (AuthErrorClassifier.isAccountDeleted(result)) {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                showAccountDeletedDialog = true,
                                errorMessage = null
                            )
                        }
                    } else {
                        // Any other failure shows the result's message inline.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = result.message
                            )
                        }
                    }
                }
            }
        }
    }

    fun onNavigationEvent(navigationEvent: EmailLoginNavigationEvent) {
        viewModelScope.launch {
            // Launched so callers need not suspend; with the buffer, send returns at once until
            // the buffer fills.
            _navigationEvent.send(navigationEvent)
        }
    }

    /**
     * Editing clears the shared error message and this field's flag, and the flag stays off until
     * validateEmail runs again.
     */
    fun updateEmail(email: String) {
        _uiState.update { it.copy(email = email, errorMessage = null, emailError = false) }
    }

    fun updatePassword(password: String) {
        _uiState.update { it.copy(password = password, errorMessage = null, passwordError = false) }
    }

    fun validateEmail(): Boolean {
        val valid = Utils.isValidEmail(uiState.value.email)
        _uiState.update {
            it.copy(emailError = !valid)
        }
        return valid
    }

    /**
     * Blank input, such as three spaces, sets passwordError and returns false.
     */
    fun validatePassword(): Boolean {
        val valid = isPasswordValid()
        _uiState.update {
            it.copy(passwordError = !valid)
        }
        return valid
    }
}
