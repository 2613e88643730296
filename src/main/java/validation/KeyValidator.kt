/*
 * Validates a raw key in four steps: it normalizes the key, builds an outcome from the result,
 * passes the outcome's errors to the error reporter and logs the outcome. It then returns the
 * original text together with that outcome.
 */
package validation

import core.ErrorReporter
import core.ValidationConfig
import keys.EventValidator
import keys.ListenerNotifier
import logging.Logger

class KeyValidator(
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : EventValidator {

    private val normalizer = KeyNormalizer()
    private val resultFactory = ValidationResultFactory()

    override fun validate(
        raw: String?,
        config: ValidationConfig
    ): ListenerNotifier {

        val normalized = normalizer.normalize(raw, config)

        val outcome = resultFactory.buildResult(normalized, config)

        errorReporter.report(outcome.errors)

        logResult(logger, "PropertyKeyValidation", outcome)

        return ListenerNotifier(normalized.original, outcome)
    }
}
