package util

import kotlinx.serialization.json.Json

/**
 * Reads a JSON text into a serializable model: keys the model lacks are skipped, and a text that is
 * not that model (empty, malformed, another shape) gives null.
 */
object JsonParser {

    val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    inline fun <reified T> parseTo(text: String?): T? {
        if (text.isNullOrBlank()) return null
        return try {
            json.decodeFromString<T>(text)
        } catch (_: Exception) {
            null
        }
    }
}
