package com.galbenia.dallalia.core.network

import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.features.login.data.model.RefreshTokenRequest
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Serialises refresh-token rotation so that concurrent callers produce exactly one
 * refresh call. Other waiters see the new token already in [SecureStorage] and
 * return immediately.
 */
@Singleton
class TokenRefreshCoordinator @Inject constructor(
    private val tokenRefreshApi: TokenRefreshApi,
    private val secureStorage: SecureStorage,
) {
    private val mutex = Mutex()

    /**
     * Attempts to refresh the access token.
     *
     * Uses a [Mutex] to ensure only one network call is made even under concurrent calls.
     *
     * [knownAccessToken] is the `accessToken` that was on the failing request. Once we
     * hold the mutex we re-read the stored token: if it has already advanced past
     * [knownAccessToken], an earlier refresh already succeeded and we
     * return [RefreshOutcome.REFRESHED] without issuing another refresh call.
     */
    suspend fun refresh(knownAccessToken: String?): RefreshOutcome = mutex.withLock {
        // If a refresh already ran while we were waiting, the token has advanced — use it.
        val current = secureStorage.get("accessToken")
        // With a null or empty known token this check is skipped, and a refresh always runs when a
        // refresh token is stored.
        if (!knownAccessToken.isNullOrEmpty() && !current.isNullOrEmpty() && current != knownAccessToken) {
            return@withLock RefreshOutcome.REFRESHED
        }
        val refreshToken = secureStorage.get("refreshToken")
        // Treated as rejection rather than transient, because retrying cannot succeed without a
        // stored refresh token.
        if (refreshToken.isNullOrEmpty()) return@withLock RefreshOutcome.AUTH_REJECTED
        try {
            val response = tokenRefreshApi.refreshToken(RefreshTokenRequest(refreshToken))
            val body = response.body()
            val newAccess = body?.accessToken
            // A 2xx response with an empty access token falls through to the status-code checks
            // and, being 2xx, ends as TRANSIENT.
            if (response.isSuccessful && !newAccess.isNullOrEmpty()) {
                // The access token is saved first, so waiters see the advanced token even if no
                // new refresh token is returned.
                secureStorage.save("accessToken", newAccess)
                val newRefresh = body?.refreshToken
                // An omitted refresh token keeps the old one, for servers that do not rotate it.
                if (!newRefresh.isNullOrEmpty()) {
                    secureStorage.save("refreshToken", newRefresh)
                }
                RefreshOutcome.REFRESHED
            } else if (response.code() in AUTH_REJECTION_CODES) {
                RefreshOutcome.AUTH_REJECTED
            } else {
                RefreshOutcome.TRANSIENT
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates; the generic catch below would otherwise
            // swallow it.
            throw e
        } catch (e: Exception) {
            // Exceptions leave both stored tokens untouched.
            RefreshOutcome.TRANSIENT
        }
    }

    private companion object {
        // Status codes that mean the refresh token/session was rejected.
        val AUTH_REJECTION_CODES = setOf(400, 401, 403)
    }
}
