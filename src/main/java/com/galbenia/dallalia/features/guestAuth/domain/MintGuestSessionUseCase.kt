/*
 * Builds a guest token request from the device id and the last known location, then sends it
 * through the repository. On success it stores both tokens, marks the session as a guest session
 * and clears the interceptor's token cache. Repository errors are passed on with their code,
 * message and throwable.
 */
package com.galbenia.dallalia.features.guestAuth.domain

import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.security.DeviceIdProvider
import com.galbenia.dallalia.core.security.LocationProvider
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository
import com.galbenia.dallalia.features.guestAuth.data.model.GuestTokenRequest
import javax.inject.Inject

/**
 * Mints a new guest session against the backend and persists the returned tokens
 * in `SecureStorage` under the `accessToken`/`refreshToken` keys.
 */
class MintGuestSessionUseCase @Inject constructor(
    private val repository: GuestAuthRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor,
    private val userSession: UserSession,
    private val locationProvider: LocationProvider,
) {
    suspend operator fun invoke(): ApiResult<Unit> {
        val deviceId = deviceIdProvider.getOrCreate()
        // The location may be null, and is then sent as a null geoLocation.
        val locationData = locationProvider.getLastKnownLocationOrNull()

        val result = repository.mintGuestSession(
            GuestTokenRequest(
                deviceId = deviceId,
                platform = "android",
                geoLocation = locationData
            )
        )

        return when (result) {
            is ApiResult.Success -> {
                val accessToken = result.data.accessToken
                val refreshToken = result.data.refreshToken
                // A success in which either token is null or blank becomes an Error and nothing is
                // stored, so a half-filled session is never written.
                if (accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
                    ApiResult.Error(message = "Guest session response missing tokens")
                } else {
                    secureStorage.save("accessToken", accessToken)
                    secureStorage.save("refreshToken", refreshToken)
                    userSession.setGuest(true)
                    // This runs after both saves, so any token the interceptor had cached is
                    // dropped only once the new values are already in storage.
                    authInterceptor.invalidateTokenCache()
                    ApiResult.Success(Unit)
                }
            }
            is ApiResult.Error -> {
                ApiResult.Error(code = result.code, message = result.message, throwable = result.exception)
            }
        }
    }

    companion object {
        private const val TAG = "MintGuestSession"
    }
}
