/*
 * Fetches the current Firebase Cloud Messaging token by suspending on its task; any thrown error
 * is logged as a warning and becomes null, so callers only need a null check.
 */
package com.galbenia.dallalia.core.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

@Singleton
class FcmTokenProvider @Inject constructor() {

    suspend fun getCurrentTokenOrNull(): String? = try {
        FirebaseMessaging.getInstance().token.await()
    } catch (e: Throwable) {
        Log.w(TAG, "Failed to fetch FCM token: ${e.message}")
        null
    }

    companion object {
        private const val TAG = "FcmTokenProvider"
    }
}
