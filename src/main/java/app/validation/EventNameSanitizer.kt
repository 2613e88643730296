package app.validation

import core.ValidationConfig
import events.SanitizeWarning
import events.SanitizedEventName
import java.io.IOException

/**
 * Responsible for cleaning the event name.
 *
 * Responsibilities:
 * - Trim whitespace
 * - Remove invalid characters (if configured)
 * - Truncate to max length (if configured)
 * - Track what was changed
 *
 * It does NOT decide validity.
 */
class EventNameSanitizer {

    @Throws(IOException::class)
    fun sanitize(
        eventName: String?,
        config: ValidationConfig
    ): SanitizedEventName {
        // A null name yields an empty result with no warnings; the rule checker tells this case
        // apart by the null originalEvent.
        if (eventName == null) {
            return SanitizedEventName(
                originalEvent = null,
                sanitizedEvent = "",
                warnings = emptySet()
            )
        }

        // Trimming comes first, so the character and length checks only see the trimmed text.
        var workingValue = eventName.trim()

        // This is a set, so each kind of change is reported at most once, however many characters
        // were dropped.
        val warnings = mutableSetOf<SanitizeWarning>()

        // Removal runs before truncation, so the length limit counts only the kept characters.
        // With max 5 and '#' invalid, " ab#cdefg " becomes "abcdefg" and then "abcde".
        config.invalidCharacters?.let { invalidChars ->
            val cleaned = buildString {
                workingValue.forEach { c ->
                    if (!invalidChars.contains(c)) {
                        append(c)
                    }
                }
            }
            // The warning is added only when something was actually removed.
            if (cleaned != workingValue) {
                warnings.add(SanitizeWarning.INVALID_CHARACTERS_REMOVED)
                workingValue = cleaned
            }
        }

        config.maxLength?.let { max ->
            val maxInt = max.toInt()
            if (workingValue.length > maxInt) {
                warnings.add(SanitizeWarning.TRUNCATED_TO_MAX_LENGTH)
                workingValue = workingValue.substring(0, maxInt)
            }
        }

        // Final trim (important if truncation introduced trailing spaces)
        workingValue = workingValue.trim()

        return SanitizedEventName(
            originalEvent = eventName,
            sanitizedEvent = workingValue,
            warnings = warnings
        )
    }
}
