/*
 * Renders a labelled, single-line username field that keeps its own TextFieldValue (text plus
 * cursor) and reports each edit upward as a plain string. It also shows a status line driven by
 * the availability value the caller passes in. Each edit goes through the local handleValueChange,
 * which caps the length, marks the field touched and calls onUsernameChange. The caller's updated
 * username then comes back as a parameter and is copied into local state only when it differs.
 * Border colours, the error state and the animated status message all follow availability, and the
 * keyboard's Done or Next action runs onTouchedAction and then onSubmit.
 */
package com.galbenia.dallalia.features.signup.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.constants.UsernameAvailability
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * The Boolean that onTouchedAction returns is ignored here. The imeAction parameter replaces any
 * imeAction already set inside keyboardOptions.
 */
@Composable
fun UsernameInputField(
    username: String,
    availability: UsernameAvailability,
    onUsernameChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onTouchedAction: (() -> Boolean)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    imeAction: ImeAction = ImeAction.Done,
    onSubmit: (() -> Unit)? = null
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // Starts false and is set only by handleValueChange, so the error state and the
    // onTouchedAction call stay off until the user has edited at least once. Being remembered, it
    // survives recomposition but not removal of the field.
    val isTouched = remember { mutableStateOf(false) }
    // Keeps the selection as well as the text, which a plain String could not. It is seeded from
    // username only on first composition, and later outside changes arrive through the effect
    // below.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(username)) }

    // Reruns only when the caller passes a different username. The comparison skips values that
    // merely echo what the user just typed, so the cursor is not moved. For an outside change such
    // as "ann" becoming "bob", the cursor goes to the end, index 3.
    LaunchedEffect(username) {
        if (textFieldValue.text != username) {
            textFieldValue = TextFieldValue(text = username, selection = TextRange(username.length))
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.username),
            modifier = Modifier.padding(bottom = 8.dp),
            style = dallaLiaTypography.labelSmall
        )
        if (username.length > MAX_USERNAME_LENGTH) username.take(MAX_USERNAME_LENGTH)
        // Needs both an edit and NOT_AVAILABLE. A pre-filled name reported unavailable therefore
        // shows the red status text, but the field is not put in its error state until the user
        // types.
        val isError = isTouched.value && availability == UsernameAvailability.NOT_AVAILABLE

        val shape = RoundedCornerShape(12.dp)

        // Input longer than the limit is cut to its first MAX_USERNAME_LENGTH characters; for
        // example, pasting 60 characters leaves 50. The incoming selection is kept as it is.
        fun handleValueChange(next: TextFieldValue) {
            var updated = next
            if (updated.text.length > MAX_USERNAME_LENGTH) {
                val trimmed = updated.text.take(MAX_USERNAME_LENGTH)
                updated = TextFieldValue(text = trimmed, selection = updated.selection)
            }
            // Local state is set before the caller is notified, so when the same text returns as
            // username, the effect sees a match and leaves the cursor alone.
            textFieldValue = updated
            isTouched.value = true
            onUsernameChange(updated.text)
        }

        val availableColor = Color.successColor
        // While focused, the border is green for AVAILABLE and uses the error colour for
        // NOT_AVAILABLE. It is transparent while CHECKING or EMPTY, so only the container fill
        // shows.
        val borderFocused = when (availability) {
            UsernameAvailability.AVAILABLE -> availableColor
            UsernameAvailability.NOT_AVAILABLE -> Color.error
            UsernameAvailability.CHECKING, UsernameAvailability.EMPTY -> Color.transparent
        }
        // While unfocused, only AVAILABLE gets a visible border. An unavailable name shows a
        // border only through errorBorderColor, once isError is true.
        val borderUnfocused = when (availability) {
            UsernameAvailability.AVAILABLE -> ComposeColor(0xFF10B981)
            UsernameAvailability.NOT_AVAILABLE -> Color.transparent
            UsernameAvailability.CHECKING, UsernameAvailability.EMPTY -> Color.transparent
        }
        // All three container colours are the same, so the fill never changes with focus or error;
        // only the borders and the status line signal availability.
        val fieldColors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.bgTextField,
            unfocusedContainerColor = Color.bgTextField,
            errorContainerColor = Color.bgTextField,
            cursorColor = Color.textColor,
            focusedBorderColor = borderFocused,
            unfocusedBorderColor = borderUnfocused,
            errorBorderColor = ComposeColor(0xFFEF4444)
        )

        var resolvedKeyboardOptions = keyboardOptions.copy(imeAction = imeAction)

        // Done hides the keyboard first, while Next leaves it open. In both, onTouchedAction runs
        // only after an edit, and onSubmit runs whether or not the field was touched.
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = { value -> handleValueChange(value) },
            modifier = Modifier
                .fillMaxWidth(),
            placeholder = {
                Text(text = stringResource(R.string.username))
            },
            singleLine = true,
            shape = shape,
            isError = isError,
            colors = fieldColors,
            keyboardOptions = resolvedKeyboardOptions,
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboard?.hide()
                    if (onTouchedAction != null && isTouched.value) onTouchedAction()
                    if (onSubmit != null) onSubmit()
                },
                onNext = {
                    if (onTouchedAction != null && isTouched.value) onTouchedAction()
                    if (onSubmit != null) onSubmit()
                }
            ),
            textStyle = dallaLiaTypography.labelMedium
        )

        // Hidden only for EMPTY. Fading plus vertical expand and shrink lets the content below
        // move smoothly as the status line appears or disappears.
        AnimatedVisibility(
            visible = availability != UsernameAvailability.EMPTY,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            when (availability) {
                UsernameAvailability.AVAILABLE -> {
                    Text(
                        text = stringResource(R.string.username_available),
                        modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                        color = Color.successColor,
                        style = dallaLiaTypography.labelSmall
                    )
                }
                // A 14dp spinner sits 6dp before the checking text, both centred on one row.
                UsernameAvailability.CHECKING -> {
                    Row(
                        modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        LoadingIndicator(
                            modifier = Modifier.size(14.dp)
                        )
                        Text(
                            text = stringResource(R.string.username_checking),
                            color = Color.textColor,
                            style = dallaLiaTypography.labelSmall
                        )
                    }
                }
                UsernameAvailability.NOT_AVAILABLE -> {
                    Text(
                        text = stringResource(R.string.username_unavailable),
                        modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                        color = Color.error,
                        style = dallaLiaTypography.labelSmall
                    )
                }
                // During the exit animation availability is already EMPTY, so this empty branch is
                // what gets drawn while the line collapses.
                UsernameAvailability.EMPTY -> {
                }
            }
        }
    }
}

/**
 * Applied only inside handleValueChange to typed or pasted text; a longer username coming from the
 * caller is not cut by the sync effect.
 */
private const val MAX_USERNAME_LENGTH = 50
