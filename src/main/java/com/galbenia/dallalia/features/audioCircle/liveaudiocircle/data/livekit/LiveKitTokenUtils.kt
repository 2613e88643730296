package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

// Pure-JVM helpers for unpicking LiveKit token + metadata payloads. The
// caller supplies the base64-url decoder so this object can be exercised
// by pure unit tests.
internal object LiveKitTokenUtils {

    // Accepted UTC timestamp formats, tried in order.
    private val UTC_PATTERNS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
    )

    /**
     * Returns the `payload` segment of a JWT as a UTF-8 string, or
     * `null` on:
     *  - blank input
     *  - missing payload segment (no second `.`-separated segment)
     *  - `base64UrlDecode` throwing
     *
     * `base64UrlDecode` is pluggable so unit tests can pass a
     * pure-Kotlin URL-safe decoder.
     *
     * Missing padding is restored before decoding: a segment whose
     * length is 2 mod 4 gets `==`, 3 mod 4 gets `=`; any other length
     * passes through unchanged.
     */
    fun decodeJwtPayload(token: String, base64UrlDecode: (String) -> ByteArray): String? {
        if (token.isBlank()) return null
        return try {
            // Only the second segment is read; a token with no dot returns null, and extra
            // segments are ignored.
            val p = token.split(".").getOrNull(1) ?: return null
            // Length 1 mod 4 cannot be valid base64; it is passed on as is and a throwing decoder
            // turns it into null.
            val padded = when (p.length % 4) {
                2 -> p + "=="
                3 -> p + "="
                else -> p
            }
            // Bytes that are not valid UTF-8 become replacement characters here rather than
            // raising.
            String(base64UrlDecode(padded), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the number of whole seconds elapsed since the backend
     * stamped `roomStartedAt`, or `0` on:
     *  - null / blank [metadataJson]
     *  - malformed JSON
     *  - missing `roomStartedAt` key
     *  - unparseable timestamp
     *
     * Negative results (when [nowMillis] is before `roomStartedAt`)
     * coerce to `0` rather than showing a negative elapsed counter.
     */
    fun elapsedSecondsFromMetadata(metadataJson: String?, nowMillis: Long): Int {
        if (metadataJson.isNullOrBlank()) return 0
        val startMs = try {
            val meta = JSONObject(metadataJson)
            // A missing key yields the empty string, which parseUtcMillis maps to null and the
            // elvis below to 0.
            parseUtcMillis(meta.optString("roomStartedAt", ""))
        } catch (e: Exception) {
            return 0
        } ?: return 0
        // Example: 90500 ms after the start gives 90; the toInt narrowing would overflow only past
        // roughly 68 years.
        return ((nowMillis - startMs) / 1000).toInt().coerceAtLeast(0)
    }

    /**
     * Given a JSON payload, returns the string value of its non-empty
     * `metadata` field. Returns `null` when the input is null / blank,
     * is not a JSON object, or has no non-empty `metadata` field.
     */
    fun metadataFromPayload(payloadJson: String?): String? {
        if (payloadJson.isNullOrBlank()) return null
        return try {
            val payload = JSONObject(payloadJson)
            // A non-string metadata value is returned as its JSON text, and a JSON null may come
            // back as the text "null".
            val raw = payload.optString("metadata", "")
            if (raw.isNotEmpty()) raw else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Parses a backend UTC timestamp into epoch-millis. Accepts both
     * `.SSS'Z'` and bare `'Z'` formats (see [UTC_PATTERNS]). Returns
     * `null` for blank, null, or unrecognised input.
     *
     * The format is explicitly UTC — local-time SimpleDateFormat would
     * skew the result by the timezone offset.
     */
    fun parseUtcMillis(raw: String?): Long? {
        if (raw.isNullOrBlank()) return null
        for (pattern in UTC_PATTERNS) {
            try {
                // A fresh formatter per call because SimpleDateFormat is not thread-safe;
                // Locale.US keeps digit parsing independent of the device locale.
                return SimpleDateFormat(pattern, Locale.US)
                    .apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                        // Strict parsing rejects out-of-range fields such as month 13 instead of
                        // rolling them into the next year.
                        isLenient = false
                    }
                    .parse(raw)?.time
                    ?: continue
            } catch (e: Exception) {
                // Try next pattern.
            }
        }
        return null
    }

    /**
     * Extracts the `role` field from a metadata JSON blob, or `null`
     * when the blob is blank, malformed, or its `role` is missing /
     * blank.
     *
     * The returned string is the raw value; callers compare casing
     * themselves.
     */
    fun roleFromMetadata(metadataJson: String?): String? {
        if (metadataJson.isNullOrBlank()) return null
        val value = try {
            // A role that is a number or boolean comes back as its string form, not null.
            JSONObject(metadataJson).optString("role", "")
        } catch (e: Exception) {
            return null
        }
        return value.takeIf { it.isNotBlank() }
    }
}
