package app.widgets

import androidx.compose.ui.text.input.TextFieldValue
import nb.M_2
import app.validation.ValidationPatterns

// Passes the field's text on only when it matches the input pattern.
internal class TextMatchSuspendLambda(
    private val value: TextFieldValue,
    private val onMatch: (String) -> Unit
) : suspend (M_2) -> Unit {

    /**
     * The scope is not used. Only the text that is passed in is checked, and onMatch is not called
     * when the pattern does not match.
     */
    override suspend fun invoke(scope: M_2) {
        if (
            ValidationPatterns.inputPatterns.matches(value.text)
        ) {
            onMatch(value.text)
        }
    }
}
