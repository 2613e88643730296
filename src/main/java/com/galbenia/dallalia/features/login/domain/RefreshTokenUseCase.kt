/*
 * Runs a token refresh through the coordinator with the stored access token and reports success as
 * a Boolean, clearing the interceptor's token cache only when the outcome is REFRESHED.
 */
package com.galbenia.dallalia.features.login.domain

import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.network.RefreshOutcome
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.security.SecureStorage
import javax.inject.Inject

class RefreshTokenUseCase @Inject constructor(
    private val tokenRefreshCoordinator: TokenRefreshCoordinator,
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor
) {
    suspend operator fun invoke(): Boolean {
        val currentAccessToken = secureStorage.get("accessToken")
        val result = tokenRefreshCoordinator.refresh(currentAccessToken)

        // Any other outcome returns false and leaves the interceptor's cache untouched.
        if (result == RefreshOutcome.REFRESHED) {
            authInterceptor.invalidateTokenCache()
            return true
        }

        return false
    }
}
