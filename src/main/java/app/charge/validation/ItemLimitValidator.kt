package app.charge.validation

import app.validation.core.ValidationConfig
import app.validation.core.ValidationError
import app.validation.core.ValidationErrorCode
import app.validation.core.ValidationErrorFactory
import app.validation.core.ValidationOutcome
import app.validation.event.ItemCountResult

/**
 * Validates item count against itemLimit threshold.
 * Pure logic - takes count + config, returns ValidationOutcome.
 *
 * Keeps validation logic separate from counting logic.
 */
class ItemLimitValidator {

    /**
     * Checks if item count exceeds configured limit.
     *
     * @param input ItemCountResult with count
     * @param config Validation config with itemLimit
     * @return ValidationOutcome (Valid or Invalid with error)
     */
    fun checkLimit(
        input: ItemCountResult,
        config: ValidationConfig
    ): ValidationOutcome {
        // Errors are collected in a list so further checks can append to it; the outcome is
        // Invalid only when at least one was added.
        val errors = mutableListOf<ValidationError>()

        // Check item count against limit (if configured)
        config.itemLimit?.let { limit ->
            if (input.itemCount > limit) {
                // Exceeds limit - create error
                errors.add(ValidationErrorFactory.create(ValidationErrorCode.CHARGED_EVENT_TOO_MANY_ITEMS))
            }
        }

        // Return outcome based on whether errors were added
        return if (errors.isEmpty()) {
            // Reached when itemLimit is null too, so an unconfigured limit never rejects any
            // count.
            ValidationOutcome.Valid()
        } else {
            // The limit itself is allowed: with itemLimit 50, 50 items pass and 51 fail.
            ValidationOutcome.Invalid(errors)
        }
    }
}
