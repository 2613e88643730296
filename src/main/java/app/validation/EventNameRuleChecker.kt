/*
 * Turns a sanitized event name and a configuration into a validation outcome. A null original name
 * is rejected at once. Otherwise sanitize warnings become errors, and an empty result or a pattern
 * match ends the check with Rejected, carrying all errors gathered so far. If no rule rejects,
 * leftover warnings give Invalid and none give Accepted.
 */
package app.validation

import common.StringMatcher
import core.ValidationConfig
import core.ValidationError
import core.ValidationErrorCode
import core.ValidationErrorFactory
import core.ValidationOutcome
import core.ValidationReason
import events.SanitizeWarning
import events.SanitizedEventName

class EventNameRuleChecker {

    private fun matchesAnyRestriction(
        eventName: String,
        patterns: Set<String>?
    ): Boolean {
        // A null pattern set counts as no match, so a rule with no configured patterns never
        // rejects; an empty set also yields false.
        return patterns?.any { pattern ->
            StringMatcher.matches(eventName, pattern)
        } ?: false
    }

    private fun matchesAnyDiscard(
        eventName: String,
        patterns: Set<String>?
    ): Boolean {
        return patterns?.any { pattern ->
            StringMatcher.matches(eventName, pattern)
        } ?: false
    }

    /**
     * Appends one error per warning; since warnings is a set, each kind is reported at most once.
     */
    private fun addSanitizeViolations(warnings: Set<SanitizeWarning>,
        originalEvent: String,
        sanitizedEvent: String,
        maxAllowedLength: Int?,
        errors: MutableList<ValidationError>
    ) {
        for (violation in warnings) {
            when (violation) {
                SanitizeWarning.TRUNCATED_TO_MAX_LENGTH -> {
                    // With no configured max length, the limit argument becomes the text unknown
                    // rather than null.
                    errors += ValidationErrorFactory.create(
                        ValidationErrorCode.EVENT_NAME_TOO_LONG,
                        originalEvent,
                        maxAllowedLength?.toString() ?: "unknown",
                        sanitizedEvent
                    )
                }

                SanitizeWarning.INVALID_CHARACTERS_REMOVED -> {
                    errors += ValidationErrorFactory.create(
                        ValidationErrorCode.EVENT_NAME_INVALID_CHARACTERS,
                        originalEvent,
                        sanitizedEvent
                    )
                }
            }
        }
    }

    /**
     * Rejects a null event name, turns sanitize warnings into errors,
     * then applies the hard rules in order:
     * 1. Empty name
     * 2. Restricted names
     * 3. Discarded names
     * Errors without a hard rejection give an Invalid outcome.
     */
    fun check(
        input: SanitizedEventName,
        config: ValidationConfig
    ): ValidationOutcome {
        val errors = mutableListOf<ValidationError>()

        // A null original means no name was given, so warnings are skipped and only the null error
        // is returned.
        if (input.originalEvent == null) {
            errors += ValidationErrorFactory.create(ValidationErrorCode.EVENT_NAME_NULL)
            return ValidationOutcome.Rejected(errors, ValidationReason.NULL_EVENT_NAME)
        }

        addSanitizeViolations(
            input.warnings,
            input.originalEvent,
            input.sanitizedEvent,
            config.maxLength,
            errors
        )

        // A name that sanitizing emptied, such as one of only whitespace, is rejected with the
        // same null code and reason.
        if (input.sanitizedEvent.isEmpty()) {
            errors += ValidationErrorFactory.create(ValidationErrorCode.EVENT_NAME_NULL)
            return ValidationOutcome.Rejected(errors, ValidationReason.NULL_EVENT_NAME)
        }


        // Restricted patterns are tested before discarded ones, so a name matching both is
        // rejected only as restricted.
        if (matchesAnyDiscard(input.sanitizedEvent, config.restrictedEventNames)) {
            errors +=
                ValidationErrorFactory.create(
                    ValidationErrorCode.RESTRICTED_EVENT_NAME,
                    input.sanitizedEvent
                )
            return ValidationOutcome.Rejected(errors, ValidationReason.RESTRICTED_EVENT_NAME)
        }

        if (matchesAnyRestriction(input.sanitizedEvent, config.discardedEventNames)) {
            errors += ValidationErrorFactory.create(ValidationErrorCode.DISCARDED_EVENT_NAME, input.sanitizedEvent)
            return ValidationOutcome.Rejected(errors, ValidationReason.DISCARDED_EVENT_NAME)
        }

        // Only sanitize errors can remain here; for example, a truncated name gives one
        // EVENT_NAME_TOO_LONG error and an Invalid outcome.
        return if (errors.isEmpty()) {
            ValidationOutcome.Accepted()
        } else {
            ValidationOutcome.Invalid(errors)
        }
    }
}
