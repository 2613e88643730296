package com.galbenia.dallalia.core.notification

import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.dallalia.DallaLiaConfig
import java.util.Locale

object DallaLiaNotificationHandler {

    private const val TAG = "NotificationHandler"

    /**
     * Maximum accepted length for a base64 notification payload.
     */
    private const val MAX_PAYLOAD_LENGTH = 65_536

    private val gson = Gson()

    // Last routed deep link, used to drop duplicate dispatches of the same
    // link that arrive from the bus. The decision logic lives in
    // [DeepLinkDeduper].
    @Volatile
    private var dedupeState: DeepLinkDeduper.State = DeepLinkDeduper.State()

    /**
     * Decodes a base64 notification payload and routes to the appropriate screen.
     * Supports both query-string and JSON formatted payloads.
     *
     * @param base64Payload  Base64-encoded notification data from the push payload.
     * @param router         Router used to navigate.
     * @return true if the notification was handled and navigation was initiated.
     */
    fun handleNotificationPayload(
        base64Payload: String,
        router: DallaLiaNotificationRouter
    ): Boolean {
        val decoded = parseBase64Payload(base64Payload) ?: return false
        val data = mapToNotificationData(decoded) ?: return false
        return router.handleNotification(data)
    }

    /**
     * Routes a deep link URL.
     *
     * When [fromBus] is true, a link that was just routed is dropped as a
     * duplicate (see [DeepLinkDeduper]); otherwise the link is always routed
     * and recorded as the last routed one.
     *
     * @return true if the URL was routed; false if parsed-but-deduped or
     *         unsupported.
     */
    fun handleDeepLink(
        deepLink: String,
        router: DallaLiaNotificationRouter,
        fromBus: Boolean = false
    ): Boolean {
        val data = parseDeepLinkPath(deepLink) ?: return false
        val key = data.toString()
        val now = System.currentTimeMillis()
        if (fromBus) {
            val decision = DeepLinkDeduper.decide(dedupeState, key, now)
            if (!decision.route) return false
            dedupeState = decision.state
        } else {
            dedupeState = DeepLinkDeduper.State(key, now)
        }
        return router.handleNotification(data)
    }

    // region Base64 parsing

    private fun parseBase64Payload(base64Payload: String): Map<String, String>? {
        return try {
            if (base64Payload.length > MAX_PAYLOAD_LENGTH) {
                Log.w(TAG, "Base64 payload too large (${base64Payload.length} chars), rejecting")
                return null
            }
            val decoded = Base64.decode(base64Payload.trim(), Base64.DEFAULT)
            val decodedString = String(decoded).trim()
            when {
                decodedString.startsWith("{") -> parseJsonPayload(decodedString)
                else -> parseQueryString(decodedString)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun parseJsonPayload(jsonString: String): Map<String, String>? {
        return try {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val raw: Map<String, Any> = gson.fromJson(jsonString, type)
            raw.mapValues { (_, v) ->
                when (v) {
                    is Double -> v.toLong().toString()
                    else -> v.toString()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun parseQueryString(queryString: String): Map<String, String>? {
        return try {
            queryString.split("&")
                .mapNotNull { pair ->
                    val parts = pair.split("=", limit = 2)
                    if (parts.size == 2) parts[0].trim() to parts[1].trim() else null
                }
                .toMap()
                .ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    // endregion

    // region Notification type mapping

    /**
     * Payloads carrying `notification_type`, or a `type` together with an id
     * under the reserved empty-string key, are query-string payloads and are
     * mapped by [mapQueryNotification]. All other payloads with a `type` are
     * push payloads and are mapped by [mapPushNotification].
     */
    @VisibleForTesting
    internal fun mapToNotificationData(decoded: Map<String, String>): Map<String, String>? {
        decoded["notification_type"]?.let {
            return mapQueryNotification(it, decoded)
        }
        val type = decoded["type"] ?: return null
        return if (decoded.containsKey("")) {
            mapQueryNotification(type, decoded)
        } else {
            mapPushNotification(type, decoded)
        }
    }

    /**
     * Maps a push notification's `type` + semantic ID key to navigation data.
     */
    private fun mapPushNotification(pushType: String, decoded: Map<String, String>): Map<String, String>? {
        return when (pushType) {
            // --- Social+ Events → AUDIO_CIRCLE ---
            "audio_circle_join_request_received",
            "audio_circle_cancelled",
            -> null

            "audio_circle_cohost_added" -> decoded["room_id"]?.let { rid ->
                // LIVE → live room; SCHEDULED (or unknown) → scheduled room.
                val status = decoded["status"].orEmpty()
                if (status.equals("LIVE", ignoreCase = true)) {
                    mapOf("type" to "audio_circle_cohost_live", "roomId" to rid)
                } else {
                    mapOf("type" to "audio_circle_scheduled", "roomId" to rid)
                }
            }

            "audio_circle_created",
            "audio_circle_join_request_approved",
            "audio_circle_invite",
            -> decoded["room_id"]?.let {
                mapOf("type" to "audio_circle", "roomId" to it)
            }

            "audio_circle_join_request_rejected" -> {
                val roomTitle = decoded["room_title"]?.takeIf { it.isNotBlank() }
                    ?: decoded["roomTitle"]?.takeIf { it.isNotBlank() }
                // Prefer the backend-provided body when present.
                val message = decoded["body"].orEmpty().ifBlank {
                    DallaLiaNotificationHelper.rejectedJoinRequestBody(roomTitle)
                }
                mapOf(
                    "type" to "audio_circle_join_request_rejected",
                    "message" to message,
                )
            }

            "audio_circle_updated",
            "audio_circle_title_updated",
            "audio_circle_reminder",
            "interested_on_circle",
            "audio_circle_invite_added",
            "audio_circle_invite_removed",
            -> decoded["room_id"]?.let {
                mapOf("type" to "audio_circle_scheduled", "roomId" to it)
            }

            "audio_circle_cohost_removed",
            -> decoded["room_id"]?.let {
                mapOf("type" to "audio_circle_scheduled", "roomId" to it)
            }

            // --- Social+ Feed → POST or COMMENT ---
            // post_id is the enclosing feed id, not a comment id.
            "comment_on_post" -> decoded["post_id"]?.let {
                mapOf("type" to "comment", "feedId" to it, "commentsCount" to "0")
            }

            "reaction_on_comment" -> decoded["post_id"]?.let {
                mapOf("type" to "comment", "feedId" to it, "commentsCount" to "0")
            } ?: run {
                Log.w(TAG, "reaction_on_comment missing post_id, cannot navigate to comments")
                null
            }

            "like_on_post",
            "repost_on_post",
            "post_reported",
            -> decoded["post_id"]?.let {
                mapOf("type" to "post", "feedId" to it)
            }

            "comment_mention",
            "reply_on_comment",
            "like_on_comment",
            -> decoded["post_id"]?.let {
                val commentsCount = decoded["comments_count"] ?: "0"
                mapOf("type" to "comment", "feedId" to it, "commentsCount" to commentsCount)
            }

            "post_comment_reported" -> decoded["post_id"]?.let {
                mapOf("type" to "comment", "feedId" to it, "commentsCount" to "0")
            }

            // --- Social+ Followers → PROFILE ---
            // Follow-type pushes route to the follower's profile.
            "new_follower",
            "follow",
            "follower",
            "follow_request",
            -> {
                // The follower id may arrive under several key names; when none
                // is present, log the payload keys.
                val followerId = decoded["follower_id"]
                    ?: decoded["notifier_id"]
                    ?: decoded["notifierId"]
                    ?: decoded["user_id"]
                    ?: decoded["userId"]
                if (followerId == null) {
                    Log.w(TAG, "follow push missing follower id — keys=${decoded.keys}")
                    null
                } else {
                    mapOf("type" to "profile", "userId" to followerId)
                }
            }

            "community_joined" -> (decoded["community_id"] ?: decoded["groupId"])?.let {
                mapOf("type" to "community", "communityId" to it)
            }

            "new_post_in_community" -> {
                val communityId = decoded["community_id"] ?: decoded["groupId"]
                communityId?.let {
                    mapOf("type" to "community", "communityId" to it)
                }
            }
            "audio_circle",
            "community",
            "profile",
            "post",
            "comment",
            -> decoded

            "group_post_deleted" ->
                decoded["groupId"]?.let { mapOf("type" to "community", "communityId" to it) }
            "public_group_joined",
            "group_join_request_received",
            "group_join_request_approved",
            -> decoded["group_id"]?.let {
                mapOf("type" to "community", "communityId" to it)
            }
            // appeal_reviewed has no navigation target; it is only logged.
            "appeal_reviewed" -> {
                android.util.Log.d(TAG, "appeal_reviewed notification received (appeal_id=${decoded["appeal_id"]}), no navigation target")
                null
            }
            else -> {
                Log.w(TAG, "Unknown push notification type: $pushType")
                null
            }
        }
    }

    /**
     * Maps a query-string notification_type (e.g. "profile", "audio_circle")
     * to navigation data using the id stored under the reserved empty-string key.
     */
    private fun mapQueryNotification(notificationType: String, decoded: Map<String, String>): Map<String, String>? {
        val id = decoded[""] ?: return null
        return when (notificationType) {
            "audio_circle" -> mapOf("type" to "audio_circle", "roomId" to id)
            "community"    -> mapOf("type" to "community", "communityId" to id)
            "profile"      -> mapOf("type" to "profile", "userId" to id)
            "post"         -> mapOf("type" to "post", "feedId" to id)
            "comment" -> {
                val commentsCount = decoded["comments_count"] ?: "0"
                mapOf("type" to "comment", "feedId" to id, "commentsCount" to commentsCount)
            }
            else -> {
                Log.w(TAG, "Unknown query-string notification_type: $notificationType")
                null
            }
        }
    }

    // endregion

    // region Deep link parsing

    /**
     * Parses a deep link into the data map expected by
     * [DallaLiaNotificationRouter.handleNotification].
     *
     * Share links are handled first; otherwise the expected format is
     * `{scheme}://{host}/social/{type}/{id}` or `{scheme}://{host}/social/{base64(type/id)}`.
     */
    private fun parseDeepLinkPath(deepLink: String): Map<String, String>? {
        parseShareLinkQuery(deepLink)?.let { return it }
        val path = deepLink.substringAfter("://", deepLink)
            .substringBefore("?")
        val segments = path.split("/").filter { it.isNotBlank() }

        val socialIndex = segments.indexOf("social")
        if (socialIndex == -1 || socialIndex >= segments.lastIndex) {
            return null
        }
        val remaining = segments.subList(socialIndex + 1, segments.size)

        // Pattern A: social/{base64(type/id)} — 1 segment after "social"
        if (remaining.size == 1) {
            parseSegmentPair(remaining[0])?.let { (type, id) ->
                return buildDeepLinkData(type, id)
            }
        }

        // Pattern B: social/{type}/{id} — 2+ segments after "social"
        if (remaining.size >= 2) {
            val type = remaining[0]
            val id = remaining[1]
            return buildDeepLinkData(type, id)
        }

        return null
    }

    /**
     * Parses a share link whose host matches the configured share URL, reading
     * the type from `notification_type` (or `type`) and the id from the
     * reserved empty-string key of its query string. Returns null if the URL
     * is not a share link, so the caller can fall through to path parsing.
     */
    private fun parseShareLinkQuery(deepLink: String): Map<String, String>? {
        val shareHost = runCatching {
            Uri.parse(DallaLiaConfig.dallaLiaShareURL).host?.lowercase(Locale.ROOT)
        }.getOrNull() ?: return null

        val parsed = runCatching { Uri.parse(deepLink) }.getOrNull() ?: return null
        val host = parsed.host?.lowercase(Locale.ROOT) ?: return null
        if (host != shareHost) return null

        val queryString = deepLink.substringAfter("?", missingDelimiterValue = "")
        if (queryString.isEmpty()) return null

        val params = queryString.split("&")
            .mapNotNull { pair ->
                val parts = pair.split("=", limit = 2)
                if (parts.size == 2) parts[0].trim() to parts[1].trim() else null
            }
            .toMap()

        val notificationType = params["notification_type"] ?: params["type"]
            ?: return null
        val id = params[""] ?: return null

        return buildDeepLinkData(notificationType, id)
    }

    /**
     * Decodes a base64-encoded segment that holds `{type}/{id}` (e.g. `cG9zdC82Mg`).
     * Returns null if the segment is not valid base64 or does not decode to a
     * recognizable `type/id` pattern.
     *
     * The type must consist of letters, digits or hyphens.
     * A decoded value with extra slashes (e.g. `post/123/456`) is rejected.
     */
    private fun parseSegmentPair(segment: String): Pair<String, String>? {
        return try {
            val decoded = String(Base64.decode(segment, Base64.URL_SAFE or Base64.NO_WRAP))
            // Expect exactly "type/id" — two non-empty parts, no extra slashes in the id.
            val parts = decoded.split("/").filter { it.isNotBlank() }
            if (parts.size != 2) return null
            // Validate type looks like an identifier (no slashes, dots, spaces)
            if (parts[0].any { !it.isLetterOrDigit() && it != '-' }) return null
            Pair(parts[0], parts[1])
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Converts a deep-link type + id pair into the data map expected by
     * [DallaLiaNotificationRouter.handleNotification].
     *
     * Known types: community, profile, post, audio-circle
     */
    private fun buildDeepLinkData(type: String, id: String): Map<String, String>? {
        return when (type) {
            "community"    -> mapOf("type" to "community", "communityId" to id)
            "profile"      -> mapOf("type" to "profile", "userId" to id)
            "post"         -> mapOf("type" to "post", "feedId" to id)
            "audio-circle" -> mapOf("type" to "audio_circle", "roomId" to id)
            else -> {
                Log.w(TAG, "Unknown deeplink type: $type")
                null
            }
        }
    }

    // endregion
}
