package app.validation

import common.Logger
import core.ErrorReporter
import core.ValidationConfig
import events.EventValidator
import events.ValidatedEvent
import java.io.IOException

/**
 * Validates event names: sanitizes them, checks the rules,
 * reports the errors and logs the outcome.
 */
class EventNameValidator(
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : EventValidator {

    /**
     * Both helpers are created once per validator and shared across calls.
     */
    private val sanitizer = EventNameSanitizer() // stateless, safe to reuse.

    private val ruleChecker = EventNameRuleChecker() // stateless.


    @Throws(IOException::class)
    override fun validate(eventName: String?, config: ValidationConfig): ValidatedEvent {
        // The rule checker works only on the sanitized result, never on the raw name.
        val sanitized = sanitizer.sanitize(eventName, config)
        val outcome = ruleChecker.check(sanitized, config)

        // Report errors via the error reporter.
        errorReporter.report(outcome.errors)

        // The outcome is logged whether the name was accepted, invalid or rejected.
        logValidation(logger, "EventNameValidation", outcome)

        // The sanitized name is returned even when the outcome is a rejection.
        return ValidatedEvent(
            sanitizedEvent = sanitized.sanitizedEvent,
            outcome = outcome
        )
    }
}
