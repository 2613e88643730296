package com.galbenia.dallalia.core.network

import com.galbenia.dallalia.core.session.UserSession
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Response

/**
 * Blocks any mutation HTTP call (POST/PUT/PATCH/DELETE) when the current user is a guest
 * and the URL path does not point at an auth/pre-login endpoint.
 *
 * When a matching request is blocked:
 *  - A [GuestPromptEventBus] event is emitted so the UI can show the login prompt.
 *  - A synthetic 403 [Response] is returned directly — [chain.proceed] is never called,
 *    so no network traffic is generated.
 */
@Singleton
class GuestWriteBlockingInterceptor @Inject constructor(
    private val userSession: UserSession,
    private val guestPromptEventBus: GuestPromptEventBus,
) : Interceptor {

    companion object {
        /**
         * Method names are compared case-sensitively as OkHttp reports them.
         */
        private val WRITE_METHODS = setOf("POST", "PUT", "PATCH", "DELETE")

        /**
         * URL path segments that belong to the pre-auth flow and must always be allowed,
         * even when the session has a guest token.
         */
        private val AUTH_SKIP_SEGMENTS = listOf(
            "/login",
            "/signup",
            "/refreshToken",
            "/auth/guest",
            "/auth/sso",
            "/auth/otp",
            "/auth/password",
        )

        private const val SYNTHETIC_BODY =
            """{"message":"Guest cannot perform this action","code":"GUEST_WRITE_BLOCKED"}"""

        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isWrite = request.method in WRITE_METHODS
        val encodedPath = request.url.encodedPath
        // Matched by substring anywhere in the encoded path, so "/v2/auth/refreshToken" and any
        // path merely containing "/login" (such as "/loginHistory") both pass through.
        val isAuthEndpoint = AUTH_SKIP_SEGMENTS.any { encodedPath.contains(it) }

        // All three must hold to block; reads such as GET and HEAD always proceed, even for
        // guests.
        if (isWrite && !isAuthEndpoint && userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            // The caller receives this 403 as an ordinary response, so Retrofit reports it as a
            // non-successful call rather than throwing.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(403)
                .message("Forbidden (guest write blocked)")
                // Marker header identifying a guest-blocked response.
                .header("X-Guest-Blocked", "1")
                .body(SYNTHETIC_BODY.toResponseBody(JSON_MEDIA_TYPE))
                .build()
        }

        // Reached for non-writes, auth endpoints and non-guest sessions alike.
        return chain.proceed(request)
    }
}
