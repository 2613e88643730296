package com.galbenia.dallalia.features.splash.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.DallaLiaConfig
import com.galbenia.dallalia.common.utils.TokenUtils
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.NetworkStatus
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.PostAuthDestination
import com.galbenia.dallalia.core.session.PostAuthRouter
import com.galbenia.dallalia.core.session.UserProfileData
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase
import com.galbenia.dallalia.features.login.domain.RefreshTokenUseCase
import com.galbenia.dallalia.features.user.data.model.UserProfileResponse
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * SplashViewModel
 * - Checks user authentication status
 * - Determines navigation destination based on user state
 * - Handles 401 by attempting token refresh before redirecting to login
 * - Timeout handling to prevent infinite loading
 */
class SplashViewModel @Inject constructor(
    private val secureStorage: SecureStorage,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val authInterceptor: AuthInterceptor,
    private val userSession: UserSession,
    private val connectivityObserver: ConnectivityObserver,
    private val mintGuestSessionUseCase: MintGuestSessionUseCase,
    private val notificationBadgeManager: DallaLiaNotificationBadgeManager
) : ViewModel() {

    private val _navigationState = MutableStateFlow<SplashNavigationState>(SplashNavigationState.Loading)
    val navigationState: StateFlow<SplashNavigationState> = _navigationState.asStateFlow()

    private var checkJob: Job? = null

    companion object {
        private val SPLASH_TIMEOUT_MS = 30_000.milliseconds // Fail-safe timeout for the whole check
    }

    fun checkUserStatus() {
        checkJob?.cancel()
        checkJob = viewModelScope.launch {
            try {
                // The closure runs doCheckUserStatus under the timeout; a null result means the 30
                // seconds ran out before it finished.
                val completed = withTimeoutOrNull(
                    SPLASH_TIMEOUT_MS,
                    SplashCheckUserStatusTask(this@SplashViewModel)
                )
                // Timed out while still loading: logged-in users go home, others get an error state
                if (completed == null && _navigationState.value is SplashNavigationState.Loading) {
                    // Timeout fallback trusts any stored access token and sends the user home
                    // without a profile check, so a stale token still reaches Home.
                    _navigationState.value = if (isLoggedInUser()) {
                        SplashNavigationState.NavigateToHome
                    } else {
                        serverErrorOrAuthFailed("Connection timed out. Please try again.")
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Only update state if still loading — doCheckUserStatus may have already set it
                if (_navigationState.value is SplashNavigationState.Loading) {
                    _navigationState.value = if (isLoggedInUser()) {
                        SplashNavigationState.NavigateToHome
                    } else {
                        serverErrorOrAuthFailed(e.message ?: "Something went wrong")
                    }
                }
            }
        }
    }

    fun resetAndCheck() {
        // State goes back to Loading before the check, because the timeout and catch paths only
        // write while the state is still Loading.
        _navigationState.value = SplashNavigationState.Loading
        checkUserStatus()
    }

    fun retry() {
        _navigationState.value = SplashNavigationState.Loading
        checkUserStatus()
    }

    /**
     * For standalone app: mint a guest session; Home on success, Signup on failure.
     * Otherwise return the auth-failed state (NavigateToLogin on dev, AuthInvalid elsewhere).
     */
    private suspend fun authFailedOrStandaloneGuest(): SplashNavigationState {
        return if (SdkBuildFlags.isStandaloneApp()) {
            when (mintGuestSessionUseCase().unlessCancelled()) {
                is ApiResult.Success -> SplashNavigationState.NavigateToHome
                is ApiResult.Error -> SplashNavigationState.NavigateToSignup
            }
        } else {
            getAuthFailedState()
        }
    }

    /**
     * The use cases turn a cancellation into an error result, so a check cancelled by a newer one
     * stops here instead of acting on that result.
     */
    private suspend fun <T> T.unlessCancelled(): T = also { currentCoroutineContext().ensureActive() }

    private fun clearTokens() {
        secureStorage.remove("accessToken")
        secureStorage.remove("refreshToken")
        // The interceptor caches the token, so the cache is dropped after removal or requests
        // would keep sending the old token.
        authInterceptor.invalidateTokenCache()
    }

    internal suspend fun doCheckUserStatus() {
        // Wait briefly for a connectivity status; assume available if none arrives
        val currentStatus = withTimeoutOrNull(3_000.milliseconds) {
            connectivityObserver.observe().first()
        } ?: NetworkStatus.Available

        if (currentStatus == NetworkStatus.Unavailable) {
            // Offline
            _navigationState.value = SplashNavigationState.NoInternet()
            return
        }

        // Being logged in means only that an access token is stored, whether it belongs to a guest
        // or a full user.
        val isLoggedIn = isLoggedInUser()

        if (isLoggedIn) {
            if (userSession.isGuestUser) {
                // Guest: validate current token first. Mint only if missing/expired.
                val accessToken = secureStorage.get("accessToken")
                // A guest with a valid token goes home without a profile fetch, and a new guest
                // session is minted only when the token is expired.
                if (TokenUtils.isTokenExpired(accessToken)) {
                    _navigationState.value = when (mintGuestSessionUseCase().unlessCancelled()) {
                        is ApiResult.Success -> SplashNavigationState.NavigateToHome
                        is ApiResult.Error -> SplashNavigationState.NavigateToSignup
                    }
                    return
                }
                _navigationState.value = SplashNavigationState.NavigateToHome
                return
            }

            // Refresh if the access token is expired
            val accessToken = secureStorage.get("accessToken")
            if (TokenUtils.isTokenExpired(accessToken)) {
                // The refresh result is ignored here; a failed refresh still surfaces as a 401
                // from the profile call below, which retries the refresh.
                refreshTokenUseCase()
            }

            when (val result = getUserProfileUseCase().unlessCancelled()) {
                is ApiResult.Success -> {
                    handleProfileSuccess(result.data)
                }
                is ApiResult.Error -> {
                    // Only 401 clears tokens; other codes keep them so a temporary server failure
                    // does not log the user out.
                    if (result.code == 401) {
                        // 401 = token invalid/expired: try refresh, then mint (standalone) or auth-failed state (hosted)
                        val refreshSuccess = refreshTokenUseCase().unlessCancelled()
                        if (refreshSuccess) {
                            when (val retryResult = getUserProfileUseCase().unlessCancelled()) {
                                is ApiResult.Success -> {
                                    handleProfileSuccess(retryResult.data)
                                    return
                                }
                                is ApiResult.Error -> {
                                    // The refresh succeeded but the profile still failed, so the
                                    // session is treated as unusable and the tokens are dropped.
                                    clearTokens()
                                    _navigationState.value = authFailedOrStandaloneGuest()
                                    return
                                }
                            }
                        } else {
                            clearTokens()
                            _navigationState.value = authFailedOrStandaloneGuest()
                            return
                        }
                    }
                    // Non-401 error: don't clear tokens; show ServerError
                    _navigationState.value = serverErrorOrAuthFailed(
                        result.message.ifBlank { "Server error. Please try again." }
                    )
                }
            }
        } else {
            // No token: standalone mints a guest session; hosted gets the auth-failed state
            if (!SdkBuildFlags.isStandaloneApp()) {
                // A hosted build never mints guest sessions, so with no token it goes to the
                // auth-failed state.
                _navigationState.value = getAuthFailedState()
            } else {
                _navigationState.value = when (mintGuestSessionUseCase().unlessCancelled()) {
                    is ApiResult.Success -> SplashNavigationState.NavigateToHome
                    is ApiResult.Error -> SplashNavigationState.NavigateToSignup
                }
            }
        }
    }

    /** On dev show login, else a server error with the given message. */
    private fun serverErrorOrAuthFailed(message: String): SplashNavigationState =
        if (DallaLiaConfig.isDev()) SplashNavigationState.NavigateToLogin else SplashNavigationState.ServerError(message)

    /**
     * Dev builds send the user to login, while other builds report AuthInvalid.
     */
    private fun getAuthFailedState(): SplashNavigationState =
        if (DallaLiaConfig.isDev()) SplashNavigationState.NavigateToLogin else SplashNavigationState.AuthInvalid

    /**
     * Handle successful profile response - Store ID and determine navigation
     */
    private fun handleProfileSuccess(profile: UserProfileResponse) {
        // Save user ID
        secureStorage.save("userId", profile.id.toString())

        // Seed notification badge from profile
        notificationBadgeManager.setUnreadCount(profile.unseenNotificationsCount ?: 0)

        userSession.setProfile(
            UserProfileData(
                id = profile.id,
                fullName = profile.fullName,
                userName = profile.userName,
                profilePic = profile.profilePic,
                email = profile.email
            )
        )

        // The router's destination maps one to one onto a navigation state, and DisplayName and
        // Username both lead to signup onboarding.
        val destination = PostAuthRouter.decide(profile)

        val navState = when (destination) {
            is PostAuthDestination.DisplayName -> SplashNavigationState.NavigateToSignupOnboarding(profile.fullName)
            is PostAuthDestination.Username -> SplashNavigationState.NavigateToSignupOnboarding(profile.fullName)
            is PostAuthDestination.Onboarding -> SplashNavigationState.NavigateToOnboarding(destination.fullName)
            is PostAuthDestination.Home -> SplashNavigationState.NavigateToHome
        }

        _navigationState.value = navState
    }

    private fun isLoggedInUser(): Boolean {
        return secureStorage.contains("accessToken")
    }

    fun saveTokens(accessToken: String, refreshToken: String) {
        // Only switch to non-guest when we have a full token pair with a new access token.
        // A partial update must not change the user to non-guest.
        if (!accessToken.isBlank() && !refreshToken.isBlank()) {
            val previousAccessToken = secureStorage.get("accessToken")
            secureStorage.save("accessToken", accessToken)
            secureStorage.save("refreshToken", refreshToken)
            // Only a changed access token clears the guest flag; saving the same pair again leaves
            // guest or user state as it was.
            if (previousAccessToken != accessToken) {
                // New token pair: switch to non-guest
                userSession.setGuest(false)
            }
        } else {
            // Partial update - keep existing guest/user state
            if (!accessToken.isBlank()) secureStorage.save("accessToken", accessToken)
            // A partial update writes only the non-blank token and keeps the other stored value.
            if (!refreshToken.isBlank()) secureStorage.save("refreshToken", refreshToken)
        }
        // Runs on both branches so the interceptor reads the tokens just written.
        authInterceptor.invalidateTokenCache()
    }
}
