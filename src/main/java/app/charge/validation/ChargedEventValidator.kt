package app.charge.validation

import app.logging.Logger
import app.validation.core.ErrorReporter
import app.validation.core.ValidationConfig
import app.validation.event.EventValidator
import app.validation.event.ValidationResult

/**
 * ChargedEventValidator - orchestrates item counting and limit validation.
 * Implements EventValidator interface.
 *
 * @param errorReporter Reporter for validation errors
 * @param logger Logger for validation results
 */
open class ChargedEventValidator(
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : EventValidator {

    /**
     * Both helpers hold no state, so one instance per validator is reused across calls.
     */
    private val itemCounter = ItemCounter()
    /**
     * Counting and limit checking stay in separate steps, so each can be swapped or tested without
     * the other.
     */
    private val limitValidator = ItemLimitValidator()

    /**
     * Validates items list from ecommerce event.
     *
     * Orchestrates:
     * 1. Count items from list
     * 2. Validate count against itemLimit
     * 3. Report errors
     * 4. Log validation result
     * 5. Return ValidationResult
     *
     * @param items The items list from ecommerce event, or null
     * @param config Validation config with itemLimit
     * @return ValidationResult with item count and outcome
     */
    override fun validate(
        items: List<Any>?,
        config: ValidationConfig
    ): ValidationResult {
        // 1. Count items
        val result = itemCounter.countItems(items, config)

        // 2. Validate limit
        val validationOutcome = limitValidator.checkLimit(result, config)

        // 3. Report errors
        errorReporter.report(validationOutcome.errors)

        // 4. Log result
        logResult(logger, "ChargedEventItemsValidation", validationOutcome)

        // 5. Return result
        return ValidationResult(
            itemCount = result.itemCount,
            outcome = validationOutcome
        )
    }
}
