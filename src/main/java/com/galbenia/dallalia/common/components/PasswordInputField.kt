/*
 * Draws a labelled single-line password field whose outline colour and caption show either a
 * validation error or a scored password strength. Each change of the text restarts a coroutine.
 * After one pause it scores the strength, and after a second pause it runs the caller's validate
 * and flags a failure. The Done and Next keyboard actions run validate at once instead and report
 * the result through onValidationResult. Nothing of the component's own checking appears until the
 * field has been focused or edited, while a caller-supplied isError shows immediately.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import kotlinx.coroutines.delay

@Composable
fun PasswordInputField(
    label: String,
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    validate: (() -> Boolean)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    placeholderText: String? = "",
    passwordDelayMillis: Long = 500L,
    validationDelayMillis: Long = 2000L,
    checkPasswordStrength: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: (() -> Unit)? = null,
    onValidationResult: ((Boolean) -> Unit)? = null
) {
    // internalError holds the outcome of the last validate call, and shouldShowError decides
    // whether that outcome may be displayed; the component's own error shows only when both are
    // true.
    var internalError by remember { mutableStateOf(false) }
    var shouldShowError by remember { mutableStateOf(false) }
    // Set on the first focus or edit and never reset, so an untouched prefilled field is neither
    // scored nor validated.
    var hasUserInteracted by remember { mutableStateOf(false) }
    var passwordStrength by remember { mutableStateOf<PasswordStrengthResult?>(null) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on text, so every keystroke cancels the pending delays and starts over; validate only
    // runs after typing stops for the full wait, which is 500 + 2000 = 2500 ms by default when
    // strength checking is on.
    LaunchedEffect(text) {
        if (hasUserInteracted) {
            // Hides any shown failure as soon as the text changes, so an old error does not stay
            // visible while the user corrects it.
            shouldShowError = false

            // First: Password Strength Check (UI only), with shorter delay
            if (checkPasswordStrength) {
                delay(passwordDelayMillis)
                passwordStrength = evaluatePasswordStrength(text)
            }

            // After a pause: Perform real validation
            delay(validationDelayMillis)
            // This path never calls onValidationResult; only the keyboard actions report results
            // to the caller.
            if (validate != null) {
                val isValid = validate()
                internalError = !isValid
                shouldShowError = true
            }
        }
    }

    // A caller-supplied isError always wins; the internal error also needs a finished check and
    // prior interaction.
    val hasError = isError || (internalError && shouldShowError && hasUserInteracted)

    // Colour priority is error first, then strength colour, then transparent. The same value feeds
    // both focused and unfocused borders, so focus alone does not change the outline.
    val borderColor = when {
        hasError -> Color.error
        checkPasswordStrength && passwordStrength != null && text.isNotEmpty() -> {
            passwordStrength!!.color
        }
        else -> Color.transparent
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 8.dp),
            style = dallaLiaTypography.labelSmall
        )
        // The field is controlled: it shows only what the caller passes back as text, and
        // interaction is recorded before the change is forwarded.
        OutlinedTextField(
            value = text,
            onValueChange = {
                hasUserInteracted = true
                onTextChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Focus alone counts as interaction, so pressing Done on a freshly focused
                        // empty field still validates it.
                        hasUserInteracted = true
                    }
                },
            textStyle = dallaLiaTypography.labelMedium,
            placeholder = { if(!placeholderText.isNullOrEmpty()) Text(text = placeholderText, color = Color.placeholderText,fontWeight = FontWeight.W500, style = dallaLiaTypography.displayMedium) },
            trailingIcon = trailingIcon,
            isError = hasError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions.copy(imeAction = imeAction),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                    if (validate != null && hasUserInteracted) {
                        // The IME path sets both internalError and shouldShowError, so a failure
                        // shows at once, without waiting for the delayed check.
                        val result = validate()
                        // On success both flags clear, which removes any error shown by an earlier
                        // check.
                        internalError = !result
                        shouldShowError = !result
                        onValidationResult?.invoke(result)
                    }
                    onImeAction?.invoke()
                },
                onNext = {
                    if (validate != null && hasUserInteracted) {
                        // Same as onDone except the keyboard stays visible, letting focus move to
                        // the next field.
                        val result = validate()
                        internalError = !result
                        shouldShowError = !result
                        onValidationResult?.invoke(result)
                    }
                    onImeAction?.invoke()
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.bgTextField,
                unfocusedContainerColor = Color.bgTextField,
                errorContainerColor = Color.bgTextField,
                cursorColor = Color.textColor,
                focusedBorderColor = borderColor,
                unfocusedBorderColor = borderColor,
                errorBorderColor = Color.error
            )
        )

        // Error or strength text
        if (hasError && errorMessage != null) {
            // The error caption appears only when errorMessage is non-null and takes precedence
            // over the strength caption.
            AnimatedVisibility(
                visible = true,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                Text(
                    text = errorMessage,
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp),
                    color = Color.error,
                    style = dallaLiaTypography.labelSmall
                )
            }
        } else if (checkPasswordStrength && passwordStrength != null && text.isNotEmpty()) {
            // Shown only with strength checking on, a computed result, and non-empty text.
            AnimatedVisibility(
                visible = true,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                Text(
                    text = passwordStrength!!.message,
                    modifier = Modifier
                        .padding(start = 4.dp, top = 4.dp),
                    color = passwordStrength!!.color,
                    style = dallaLiaTypography.labelSmall
                )
            }
        }
    }
}
/**
 * Scores 0 to 7: one point each for length of at least 6, 8 and 12, and one each for containing
 * lowercase, uppercase, a digit, and any other character. For example, "Abcdef12" scores 2 + 3 =
 * 5, which is medium, and "Abcdefgh123!" scores 3 + 4 = 7, which is strong.
 */
private fun evaluatePasswordStrength(password: String): PasswordStrengthResult {
    // Empty input gets a blank message and a transparent colour rather than the weak warning.
    if (password.isEmpty()) {
        return PasswordStrengthResult(
            strength = PasswordStrength.WEAK,
            message = "",
            color = Color.transparent
        )
    }

    // Character tests are Unicode-aware, so spaces and accented or non-Latin letters count toward
    // their classes.
    var score = 0
    // Length check
    if (password.length >= 6) score++
    if (password.length >= 8) score++
    if (password.length >= 12) score++

    // Complexity checks
    if (password.any { it.isLowerCase() }) score++
    if (password.any { it.isUpperCase() }) score++
    if (password.any { it.isDigit() }) score++
    if (password.any { !it.isLetterOrDigit() }) score++

    return when {
        // Strong requires the full score, which means a length of at least 12 and all four
        // character classes.
        score >= 7 -> PasswordStrengthResult(
            strength = PasswordStrength.STRONG,
            message = "Strong password",
            color = Color.successColor
        )
        // Scores of 0 to 3 fall through to weak; for example, "abc" scores only 1 for its
        // lowercase letters.
        score >= 4 -> PasswordStrengthResult(
            strength = PasswordStrength.MEDIUM,
            message = "Medium password",
            color = Color.orange
        )
        else -> PasswordStrengthResult(
            strength = PasswordStrength.WEAK,
            message = "Please create a strong password!",
            color = Color.error
        )
    }
}
