/*
 * Runs Google sign-in as one suspend call that stops at the first failing step and returns an
 * Outcome instead of throwing. Steps that already ran are not undone, so a failed profile fetch
 * still leaves the new tokens in SecureStorage and guest mode off. The order matters because the
 * profile fetch runs only after the new tokens are saved and the interceptor cache is reset. State
 * is shared through SecureStorage keys and UserSession rather than returned.
 */
package com.galbenia.dallalia.features.googleAuth.domain

import android.app.Activity
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.notification.FcmTokenProvider
import com.galbenia.dallalia.core.security.LocationProvider
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.PostAuthDestination
import com.galbenia.dallalia.core.session.PostAuthRouter
import com.galbenia.dallalia.core.session.UserProfileData
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository
import com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient
import com.galbenia.dallalia.features.googleAuth.data.remote.models.GoogleAuthRequest
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import javax.inject.Inject

/**
 * Orchestrates the full Google sign-in flow:
 *   1. Get a Google ID token via [GoogleCredentialClient]
 *   2. Exchange it for backend tokens and save them to [SecureStorage]
 *   3. Flip guest mode off
 *   4. Fetch the profile and store it in [UserSession]
 *   5. Decide the post-auth destination from the fetched profile
 *
 * Returns an [Outcome] the ViewModel maps to UI state.
 */
class GoogleSignInUseCase @Inject constructor(
    private val credentialClient: GoogleCredentialClient,
    private val repository: GoogleAuthRepository,
    private val secureStorage: SecureStorage,
    private val authInterceptor: AuthInterceptor,
    private val userSession: UserSession,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val locationProvider: LocationProvider,
    private val fcmTokenProvider: FcmTokenProvider,
) {
    /**
     * Only these three results reach the caller, so a when over Outcome needs no else branch.
     */
    sealed class Outcome {
        data class Navigate(val destination: PostAuthDestination) : Outcome()
        data object Cancelled : Outcome()
        data class Error(val message: String) : Outcome()
    }

    suspend operator fun invoke(activity: Activity, webClientId: String): Outcome {
        // Cancelled and Failure return before any network call or storage write, so a dismissed
        // picker changes no state.
        val idToken = when (val r = credentialClient.requestIdToken(activity, webClientId)) {
            is GoogleCredentialClient.Result.Success -> r.idToken
            GoogleCredentialClient.Result.Cancelled -> return Outcome.Cancelled
            is GoogleCredentialClient.Result.Failure -> return Outcome.Error(r.message)
        }

        // Either value may be null, and the request then sends that field as null while platform
        // keeps its default of android.
        val fcmId = fcmTokenProvider.getCurrentTokenOrNull()
        val geoLocation = locationProvider.getLastKnownLocationOrNull()

        when (val tokens = repository.googleSignIn(
            GoogleAuthRequest(
                idToken = idToken,
                fcmId = fcmId,
                geoLocation = geoLocation,
            )
        )) {
            is ApiResult.Success -> {
                // Old tokens are removed before the new ones are saved. A null token from the
                // response is stored as an empty string, so a reply without refresh_token still
                // overwrites that key.
                secureStorage.remove("accessToken")
                secureStorage.remove("refreshToken")
                secureStorage.save("accessToken", tokens.data.accessToken ?: "")
                secureStorage.save("refreshToken", tokens.data.refreshToken ?: "")
                // Runs after both saves and before the profile fetch below, so that request meets
                // the reset cache.
                authInterceptor.invalidateTokenCache()
            }
            is ApiResult.Error -> return Outcome.Error(tokens.message)
        }

        // Reached only after a successful token exchange, and nothing later sets it back to true
        // on failure.
        userSession.setGuest(false)

        // An error here returns after the tokens and the guest flag were already updated.
        val profile = when (val result = getUserProfileUseCase()) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> return Outcome.Error(result.message)
        }

        // The id is stored as text, so id 42 is saved as "42".
        secureStorage.save("userId", profile.id.toString())
        userSession.setProfile(
            UserProfileData(
                id = profile.id,
                fullName = profile.fullName,
                userName = profile.userName,
                profilePic = profile.profilePic,
                email = profile.email,
            )
        )

        // Reached only when the credential request, the token exchange and the profile fetch all
        // succeeded.
        return Outcome.Navigate(PostAuthRouter.decide(profile))
    }
}
