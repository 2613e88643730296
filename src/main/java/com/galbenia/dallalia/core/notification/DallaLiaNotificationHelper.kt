package com.galbenia.dallalia.core.notification

import android.content.Intent

/**
 * Reads the social module's data from an intent the host app received (a tapped push or a
 * link), under the module's own extras or the push payload's keys.
 */
object DallaLiaNotificationHelper {

    const val EXTRA_DEEP_LINK = "sp_deep_link"
    const val EXTRA_NOTIFICATION_PAYLOAD = "sp_notification_payload"
    private const val KEY_DEEP_LINK = "deep_link"
    private const val KEY_PAYLOAD = "payload"

    /** The deep link in [intent]: the module extra, the push key, or a `/social/` link URI. */
    fun extractDeepLink(intent: Intent?): String? {
        intent ?: return null
        val fromExtras = intent.getStringExtra(EXTRA_DEEP_LINK) ?: intent.getStringExtra(KEY_DEEP_LINK)
        if (!fromExtras.isNullOrBlank()) return fromExtras
        return intent.dataString?.takeIf { it.contains("/social/") }
    }

    /** The base64 notification payload in [intent], or null. */
    fun extractNotificationPayload(intent: Intent?): String? {
        intent ?: return null
        return (intent.getStringExtra(EXTRA_NOTIFICATION_PAYLOAD) ?: intent.getStringExtra(KEY_PAYLOAD))
            ?.takeIf { it.isNotBlank() }
    }

    /** Message shown when a request to join an audio circle was turned down. */
    fun rejectedJoinRequestBody(roomTitle: String?): String =
        if (roomTitle.isNullOrBlank()) "Your request to join the audio circle was declined."
        else "Your request to join \"$roomTitle\" was declined."
}
