/*
 * Adds a bearer access token to requests outside the auth endpoints and reacts to 401 and 403
 * answers. Tokens come from SecureStorage through two volatile in-memory caches. A 401 passes the
 * rejected token to TokenRefreshCoordinator, then either retries once or clears the session and
 * signals UnauthorizedEventBus. A 403 for a non-guest becomes a toast or a forbidden event, chosen
 * by path with isLiveCircleChatSend and shouldShowLiveCircle403Toast.
 */
package com.galbenia.dallalia.core.network

import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import java.io.IOException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class AuthInterceptor @Inject constructor(
    private val secureStorage: SecureStorage,
    private val tokenRefreshCoordinator: TokenRefreshCoordinator,
    private val forbiddenEventBus: ForbiddenEventBus,
    private val unauthorizedEventBus: UnauthorizedEventBus,
    private val userSession: UserSession,
) : Interceptor {

    /**
     * Volatile so a token cached by one OkHttp thread is seen by the others; null means the next
     * load reads SecureStorage.
     */
    @Volatile
    private var cachedAccessToken: String? = null

    @Volatile
    private var cachedRefreshToken: String? = null

    private companion object {
        /**
         * Requests to auth endpoints are passed through untouched.
         */
        val AUTH_SKIP_SEGMENTS = listOf(
            "/login",
            "/signup",
            "/refreshToken",
            "/auth/guest",
            "/auth/sso",
            "/auth/otp",
            "/auth/password",
        )

        /**
         * Paths under /audio-circles that should show a toast with the backend's message
         * on 403 responses instead of emitting a forbidden event.
         */
        val LIVE_AUDIO_CIRCLE_TOAST_SUFFIXES = listOf(
            "/remove-participant",
            "/mute-participant",
            "/mute-all",
            "/toggle-cohost",
            "/cohosts",
            "/end",
            "/messages",
            "/reaction",
            "/counts",
            "/join-requests",
        )
    }

    /**
     * A null from storage is cached as null, so a missing token is looked up again on every call.
     */
    private fun loadAccessToken(): String? {
        cachedAccessToken?.let { return it }
        val token = secureStorage.get("accessToken")
        cachedAccessToken = token
        return token
    }

    private fun loadRefreshToken(): String? {
        cachedRefreshToken?.let { return it }
        val token = secureStorage.get("refreshToken")
        cachedRefreshToken = token
        return token
    }

    /**
     * Unlike invalidateTokenCache, this also deletes both stored tokens.
     */
    private fun clearTokens() {
        cachedAccessToken = null
        cachedRefreshToken = null
        secureStorage.remove("accessToken")
        secureStorage.remove("refreshToken")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // This is a plain substring match on the encoded path, so "/api/auth/otp/verify" is
        // skipped as well as "/auth/otp".
        val shouldSkipAuth = AUTH_SKIP_SEGMENTS.any { segment ->
            originalRequest.url.encodedPath.contains(segment)
        }
        if (shouldSkipAuth) {
            return chain.proceed(originalRequest)
        }

        // Use cached token instead of reading from SecureStorage on every request
        val token = loadAccessToken()

        // Without a token the request goes out bare, and a 401 on it is returned unchanged because
        // the refresh branch requires a token.
        val requestWithAuth = if (!token.isNullOrEmpty()) {
            originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            originalRequest
        }

        return try {
            val response = chain.proceed(requestWithAuth)

            if (response.code == 401 && !token.isNullOrEmpty()) {
                // The refresh token is only checked for presence here; the coordinator receives
                // the access token that failed.
                val refreshToken = loadRefreshToken()
                if (!refreshToken.isNullOrEmpty()) {
                    // runBlocking holds this OkHttp thread until the refresh settles.
                    when (runBlocking { tokenRefreshCoordinator.refresh(token) }) {
                        RefreshOutcome.REFRESHED -> {
                            // The cache must be dropped first, or loadAccessToken would return the
                            // old token again.
                            invalidateTokenCache()
                            // This is closed before proceeding again so the first response's
                            // connection is released.
                            response.close()
                            val newToken = loadAccessToken()
                            val retryRequest = originalRequest.newBuilder()
                                .header("Authorization", "Bearer $newToken")
                                .build()
                            // The retried response is returned directly, so it skips the 403
                            // handling below.
                            return chain.proceed(retryRequest)
                        }
                        // AUTH_REJECTED and TRANSIENT both fall through and return the original
                        // 401 response.
                        RefreshOutcome.AUTH_REJECTED -> {
                            clearTokens()
                            unauthorizedEventBus.emit()
                        }
                        RefreshOutcome.TRANSIENT -> {
                            // No tokens cleared, no event emitted; only this request fails.
                            android.util.Log.w("AuthInterceptor",
                                "Token refresh failed transiently — keeping session, request fails this once")
                        }
                    }
                } else {
                    android.util.Log.w("AuthInterceptor", "No refresh token available")
                    clearTokens()
                    unauthorizedEventBus.emit()
                }
            }

            if (response.code == 403) {
                // Nothing is emitted when the server sends X-Guest-Blocked: 1 or the session
                // belongs to a guest.
                val blockedByGuard = response.header("X-Guest-Blocked") == "1"
                if (!blockedByGuard && !userSession.isGuestUser()) {
                    val bodySnippet = try {
                        // peekBody reads at most 4096 bytes without consuming the body, so the
                        // caller can still read it.
                        response.peekBody(4096L).string()
                    } catch (e: Exception) {
                        ""
                    }
                    val parsedMessage = try {
                        // A non-JSON body or a missing "message" key yields an empty string.
                        JSONObject(bodySnippet).optString("message", "")
                    } catch (e: Exception) {
                        ""
                    }

                    val path = originalRequest.url.encodedPath
                    // For example, POST "/audio-circles/9/messages" is a chat send, so a release
                    // build only logs it, while "/audio-circles/9/mute-all" still shows the toast.
                    val isLiveCircle403 = path.contains("audio-circles")
                        && LIVE_AUDIO_CIRCLE_TOAST_SUFFIXES.any { path.contains(it) }
                    if (isLiveCircle403) {
                        val displayMessage = parsedMessage.ifBlank {
                            "You don't have permission to do that"
                        }
                        if (isLiveCircleChatSend(originalRequest.method, path)) {
                            android.util.Log.w(
                                "AuthInterceptor",
                                "403 on chat send ($path): ${parsedMessage.ifBlank { "no message" }} — suppressed in release",
                            )
                        }
                        if (shouldShowLiveCircle403Toast(
                                originalRequest.method,
                                path,
                                com.galbenia.dallalia.BuildConfig.DEBUG,
                            )
                        ) {
                            forbiddenEventBus.emitToast(displayMessage)
                        }
                    } else {
                        forbiddenEventBus.emit(parsedMessage)
                    }
                }
            }

            response
        } catch (e: UnknownHostException) {
            // Only host lookup failures are rewritten, without the original exception attached;
            // other exceptions pass through.
            throw IOException("Unable to connect to host. Please check your internet connection or try again later.")
        }
    }

    /**
     * Clears the cached tokens so they are read again from SecureStorage.
     */
    fun invalidateTokenCache() {
        // SecureStorage is left untouched, so the next load reads the stored values.
        cachedAccessToken = null
        cachedRefreshToken = null
    }
}
