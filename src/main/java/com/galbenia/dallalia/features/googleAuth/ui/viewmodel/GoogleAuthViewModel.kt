package com.galbenia.dallalia.features.googleAuth.ui.viewmodel

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.galbenia.dallalia.DallaLiaConfig
import com.galbenia.dallalia.core.auth.AuthErrorClassifier
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.googleAuth.domain.GoogleSignInUseCase

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Drives the Google SSO screen. The domain use case owns the sign-in sequence:
 *
 *   Activity → [GoogleSignInUseCase]
 *     → one [GoogleAuthUiState] transition → one navigation event.
 *
 * The use case classifies the outcome, so this VM only maps it to UI state.
 *
 * All state updates are race-safe via [MutableStateFlow.update]; navigation
 * events are delivered through a buffered [Channel].
 */
class GoogleAuthViewModel @Inject constructor(
    private val googleSignInUseCase: GoogleSignInUseCase,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    private val _uiState = MutableStateFlow(GoogleAuthUiState())
    val uiState: StateFlow<GoogleAuthUiState> = _uiState.asStateFlow()

    /**
     * Buffered so an event sent while no collector is active waits in the channel instead of
     * suspending the sign-in coroutine.
     */
    private val _navigationEvent = Channel<GoogleAuthNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    fun clearError() = _uiState.update { it.copy(errorMessage = null) }

    fun dismissAccountDeletedDialog() =
        _uiState.update { it.copy(showAccountDeletedDialog = false) }

    /**
     * SSO sign-in — guarded against double-submit and bounded by
     * [SSO_TIMEOUT_MS]; a timeout yields no outcome and the loading flag is
     * cleared in the finally block.
     */
    fun signInWithGoogle(activity: Activity) {
        // The loading check runs before launching, so a second tap while sign-in is in flight is
        // dropped rather than queued.
        val state = _uiState.value
        if (state.isLoading) return

        viewModelScope.launch {
            // Clearing the previous error here means a retry never shows a stale message next to
            // the spinner.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                val googleWebClientId = DallaLiaConfig.googleWebClientId
                // A timeout returns null instead of throwing, so it reaches the null branch below
                // and never becomes an error.
                val outcome = withTimeoutOrNull(SSO_TIMEOUT_MS) {
                    googleSignInUseCase(activity, googleWebClientId)
                }
                when (outcome) {
                    null -> Unit  // SSO timed out — spinner clears in finally; no surface yet.
                    is GoogleSignInUseCase.Outcome.Navigate ->
                        _navigationEvent.send(outcome.destination.toNavigationEvent())

                    is GoogleSignInUseCase.Outcome.Cancelled -> Unit  // no error shown

                    is GoogleSignInUseCase.Outcome.Error ->
                        if (AuthErrorClassifier.isAccountDeleted(ApiResult.Error(message = outcome.message))) {
                            // A deleted account shows the dialog instead of the inline error, so
                            // the message is cleared to avoid showing both.
                            _uiState.update { it.copy(errorMessage = null, showAccountDeletedDialog = true) }
                        } else {
                            _uiState.update { it.copy(errorMessage = outcome.message) }
                        }
                }
            } finally {
                // Runs on success, failure, timeout and cancellation alike, so the spinner always
                // clears and the double-submit guard reopens.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    companion object {
        /**
         * Upper bound on the whole sign-in call, in milliseconds (60 seconds).
         */
        private const val SSO_TIMEOUT_MS = 60_000L
    }
}
