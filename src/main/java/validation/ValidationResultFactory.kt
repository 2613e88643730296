/*
 * Converts a NormalizedKey into a ValidationOutcome. An empty key is rejected with a single abort
 * error. Each sanitize warning in the key's reports becomes one error. The result is Valid when no
 * errors were produced and Invalid otherwise.
 */
package validation

import core.ConvertActions
import core.ValidationConfig
import core.ValidationErrorCode
import core.ValidationErrorFactory
import core.ValidationOutcome
import core.ValidationReason
import keys.NormalizedKey
import keys.SanitizeWarning

internal class ValidationResultFactory {

    fun buildResult(input: NormalizedKey, config: ValidationConfig): ValidationOutcome {
        val errors = mutableListOf<ConvertActions>()
        if (input.isEmpty) {
            errors += ValidationErrorFactory.create(ValidationErrorCode.EMPTY_KEY_ABORT)
            return ValidationOutcome.Rejected(errors, reason = ValidationReason.EMPTY_KEY)
        }
        input.reports.forEach { report ->
            report.warnings.forEach { warning ->
                val error = when (warning) {
                    SanitizeWarning.INVALID_CHARACTERS_REMOVED -> ValidationErrorFactory.create(
                        ValidationErrorCode.KEY_INVALID_CHARACTERS,
                        report.sanitized,
                        report.original
                    )

                    SanitizeWarning.TRUNCATED_TO_MAX_LENGTH -> {
                        // A truncation warning with no maxLength in the config is skipped;
                        // return@forEach only moves on to the next warning.
                        val max = config.maxLength ?: return@forEach
                        ValidationErrorFactory.create(
                            ValidationErrorCode.KEY_LENGTH_EXCEEDED,
                            report.sanitized,
                            max.toInt().toString(),
                            report.original
                        )
                    }
                } ?: return@forEach
                errors += error
            }
        }
        // Errors here come only from warnings, so a key that was left unchanged or only trimmed is
        // Valid.
        return if (errors.isEmpty()) ValidationOutcome.Valid() else ValidationOutcome.Invalid(errors)
    }
}
