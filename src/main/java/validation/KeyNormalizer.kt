/*
 * Turns a raw, possibly null key into a NormalizedKey. It trims the key, strips the configured
 * invalid characters, cuts it to the configured maximum length and trims again, recording a
 * warning for each change that was made. Input that is blank before or after this cleanup gives an
 * EMPTY_KEY result.
 */
package validation

import core.ValidationConfig
import keys.KeyStatus
import keys.NormalizedKey
import keys.SanitizeReport
import keys.SanitizeWarning

internal class KeyNormalizer {

    fun normalize(
        raw: String?,
        config: ValidationConfig
    ): NormalizedKey {

        val original = raw ?: ""
        // Null and whitespace-only input both end up empty here and return the EMPTY_KEY result
        // straight away.
        var sanitized = raw?.trim() ?: ""

        if (sanitized.isEmpty()) {
            return NormalizedKey(
                original,
                "",
                emptySet(),
                true,
                KeyStatus.EMPTY_KEY
            )
        }

        val warnings = mutableListOf<SanitizeWarning>()

        config.invalidCharacters?.let { invalid ->

            val filtered =
                sanitized.filter { it !in invalid }

            if (filtered != sanitized) {
                warnings += SanitizeWarning.INVALID_CHARACTERS_REMOVED
                sanitized = filtered
            }
        }

        config.maxLength
            ?.toInt()
            ?.let { max ->

                if (sanitized.length > max) {
                    warnings += SanitizeWarning.TRUNCATED_TO_MAX_LENGTH
                    // For example, maxLength 5 turns "abcdefg" into "abcde" and adds a truncation
                    // warning.
                    sanitized = sanitized.substring(0, max)
                }
            }

        // Removing characters or truncating can leave spaces at the edges, as when cutting "ab cd"
        // at 3 leaves "ab ". The second trim removes them.
        sanitized = sanitized.trim()

        if (sanitized.isEmpty()) {

            return NormalizedKey(
                original,
                "",
                emptySet(),
                true,
                KeyStatus.EMPTY_KEY
            )
        }

        // A report is only kept when sanitizing actually changed the key
        val report = if (
            sanitized != original &&
            warnings.isNotEmpty()
        ) {
            // original is the untrimmed raw text, so a key that only lost outer whitespace has no
            // warnings and gets no report.
            setOf(
                SanitizeReport(
                    original,
                    sanitized,
                    warnings
                )
            )
        } else {
            emptySet()
        }

        return NormalizedKey(
            original,
            sanitized,
            report,
            false,
            null
        )
    }
}
