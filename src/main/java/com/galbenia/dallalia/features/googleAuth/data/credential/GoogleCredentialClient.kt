/*
 * Gets a Google ID token through Android Credential Manager in two passes. The first pass offers
 * only accounts already authorized for this app. The second pass runs only when the first finds
 * none, and offers every Google account on the device. Each outcome maps to the nested Result: the
 * token, a user cancellation, or a failure message. A blank web client ID fails before any request
 * is made.
 */
package com.galbenia.dallalia.features.googleAuth.data.credential

import android.app.Activity
import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import javax.inject.Inject

class GoogleCredentialClient @Inject constructor(
    private val appContext: Context
) {

    sealed class Result {
        data class Success(val idToken: String) : Result()
        data object Cancelled : Result()
        data class Failure(val message: String) : Result()
    }

    /**
     * @param webClientId OAuth web client ID, passed as the server client ID.
     */
    suspend fun requestIdToken(activity: Activity, webClientId: String): Result {
        if (webClientId.isBlank()) {
            return Result.Failure("Google sign-in is not configured")
        }
        val credentialManager = CredentialManager.create(appContext)
        // The first pass offers only accounts already used with this client ID. With auto-select
        // off, the user picks an account instead of being signed in without a prompt.
        val filteredOption = GetGoogleIdOption.Builder()
            .setServerClientId(webClientId)
            .setFilterByAuthorizedAccounts(true)
            .setAutoSelectEnabled(false)
            .build()
        val filteredRequest = GetCredentialRequest.Builder()
            .addCredentialOption(filteredOption)
            .build()

        try {
            // The inner catch handles only NoCredentialException and lets execution fall through
            // to the second pass. Cancellation and any other exception in the first pass reach the
            // outer catches and return at once.
            try {
                val response = credentialManager.getCredential(activity, filteredRequest)
                return extractIdToken(response.credential)
            } catch (e: NoCredentialException) {
                // No authorized account matched; retry below without the filter.
            }
        } catch (e: GetCredentialCancellationException) {
            return Result.Cancelled
        } catch (e: Exception) {
            return Result.Failure(e.message ?: "Google sign-in failed")
        }

        val fullOption = GetGoogleIdOption.Builder()
            .setServerClientId(webClientId)
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .build()
        val fullRequest = GetCredentialRequest.Builder()
            .addCredentialOption(fullOption)
            .build()

        // In this pass a NoCredentialException gets no special handling, so it ends up as a
        // Failure with its message.
        return try {
            val response = credentialManager.getCredential(activity, fullRequest)
            extractIdToken(response.credential)
        } catch (e: GetCredentialCancellationException) {
            Result.Cancelled
        } catch (e: Exception) {
            Result.Failure(e.message ?: "Google sign-in failed")
        }
    }

    /**
     * GoogleIdTokenCredential.createFrom throws when the credential data does not hold a Google ID
     * token, and that case becomes a Failure here.
     */
    private fun extractIdToken(credential: Credential): Result {
        return try {
            val googleCred = GoogleIdTokenCredential.createFrom(credential.data)
            Result.Success(googleCred.idToken)
        } catch (e: Exception) {
            Result.Failure(e.message ?: "Failed to extract Google ID token")
        }
    }

    companion object {
        private const val TAG = "GoogleCredentialClient"
    }
}
