/*
 * Logs out by removing the access and refresh tokens from secure storage, then invalidating the
 * interceptor's token cache; the keys must match those the tokens were saved under.
 */
package com.galbenia.dallalia.core.auth

import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.security.SecureStorage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthService @Inject constructor(
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor
) {
    fun logout() {
        secureStorage.remove("accessToken")
        secureStorage.remove("refreshToken")
        authInterceptor.invalidateTokenCache()
    }
}
