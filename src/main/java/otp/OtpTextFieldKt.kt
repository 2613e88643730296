/*
 * Shows a one-time code as a row of cells drawn over an invisible BasicTextField, which still
 * takes focus and keyboard input. OtpTextField derives cell properties once per cellProperties and
 * forces left-to-right layout. OtpTextFieldContent then wires the field to a digit and length
 * filter and to a Done handler. Accepted edits go to the caller as OtpEvent values. The caller
 * must pass the updated value back in, because the field only shows what it is given.
 */
package otp

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lays out otpLength OtpCell items centred in a row. Every cell gets the same full text and focus
 * flag, and only otpIndex differs between them. With an otpLength of zero the row is empty.
 */
@Composable
fun OtpDecorationBox(
    modifier: Modifier = Modifier,
    cellProperties: OtpCellProperties,
    otpText: TextFieldValue,
    isFocused: Boolean,
) {
    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .testTag("cellRow")
                .semantics { contentDescription = "cellRow" },
            horizontalArrangement = Arrangement.spacedBy(cellProperties.otpDistanceBetweenCells),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(cellProperties.otpLength) { otpIndex ->
                OtpCell(
                    cellProperties = cellProperties,
                    otpIndex = otpIndex,
                    otpText = otpText.text,
                    isFocused = isFocused,
                )
            }
        }
    }
}

/**
 * Public entry point. The field is controlled, so typing changes nothing on screen until the
 * caller feeds the value from a ValueChanged event back in as value.
 */
@Composable
fun OtpTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue = TextFieldValue(),
    cellProperties: OtpCellProperties = OtpCellProperties(),
    onValueChange: (OtpEvent) -> Unit,
    onDone: () -> Unit,
    isFocused: Boolean
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val focusManager = LocalFocusManager.current
    // Keyed only on cellProperties, so screenWidthDp is read when the properties are first built
    // or when cellProperties changes, not on every recomposition.
    val requestedProperties = remember(cellProperties) {
        OtpCellStyleFactory.create(
            screenWidthDp = configuration.screenWidthDp,
            cellProperties = cellProperties,
        )
    }
    // Left-to-right is forced so cell indices run from left to right in right-to-left locales as
    // well.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        OtpTextFieldContent(
            coroutineScope = coroutineScope,
            keyboardController = keyboardController,
            focusManager = focusManager,
            onDone = onDone,
            value = value,
            requestedProperties = requestedProperties,
            onValueChange = onValueChange,
            modifier = modifier,
            isFocused = isFocused
        )
    }
}

@Composable
private fun OtpTextFieldContent(
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onDone: () -> Unit,
    value: TextFieldValue,
    requestedProperties: OtpCellProperties,
    onValueChange: (OtpEvent) -> Unit,
    modifier: Modifier,
    isFocused: Boolean
) {
    // Raw edits never reach the caller directly; each one passes through onOtpValueChanged, which
    // may drop it.
    BasicTextField(
        value = value,
        onValueChange = { otpValue ->
            onOtpValueChanged(
                requestedProperties = requestedProperties,
                onValueChange = onValueChange,
                otpValue = otpValue,
            )
        },
        modifier = Modifier
            .testTag("otpTextField")
            .semantics { contentDescription = "otpTextField" },
        readOnly = false,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                onOtpDoneAction(
                    coroutineScope = coroutineScope,
                    keyboardController = keyboardController,
                    focusManager = focusManager,
                    onDone = onDone,
                )
            }
        ),
        singleLine = false,
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            OtpTextFieldDecoration(modifier, requestedProperties, value, isFocused, innerTextField)
        }
    )
}

/**
 * Hides the keyboard and clears focus inside a coroutine, then calls onDone from
 * invokeOnCompletion. That handler also runs if the job is cancelled, so onDone still fires when
 * the scope is cancelled first.
 */
private fun onOtpDoneAction(
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onDone: () -> Unit
) {
    coroutineScope.launch {
        keyboardController?.hide()
        focusManager.clearFocus()
    }.invokeOnCompletion {
        onDone()
    }
}

/**
 * Passes an edit on only when it is all digits and not longer than otpLength. With otpLength 6,
 * "12a" and "1234567" are dropped, while "123456" sends ValueChanged and then Completed. Empty
 * text counts as digits-only, so clearing the field is still reported.
 */
private fun onOtpValueChanged(
    requestedProperties: OtpCellProperties,
    onValueChange: (OtpEvent) -> Unit,
    otpValue: TextFieldValue
) {
    if (TextUtils.isDigitsOnly(otpValue.text) && otpValue.text.length <= requestedProperties.otpLength) {
        onValueChange(OtpEvent.ValueChanged(otpValue))
        // Completed is sent after ValueChanged, so the caller has stored the full code before it
        // is told the entry is complete.
        if (otpValue.text.length == requestedProperties.otpLength) {
            onValueChange(OtpEvent.Completed(otpValue))
        }
    }
}

/**
 * The caller's modifier is applied to the cell box here, not to the BasicTextField, which only
 * gets its test tag.
 */
@Composable
private fun OtpTextFieldDecoration(
    modifier: Modifier,
    requestedProperties: OtpCellProperties,
    value: TextFieldValue,
    isFocused: Boolean,
    innerTextField: @Composable () -> Unit
) {
    OtpDecorationBox(
        modifier = modifier
            .testTag("otpTextFieldDecoration")
            .semantics { contentDescription = "otpTextFieldDecoration" },
        cellProperties = requestedProperties,
        otpText = value,
        isFocused = isFocused,
    )
    // The real text field stays invisible; the cells above show the digits.
    Box(modifier = Modifier.alpha(0f)) {
        // innerTextField must still be composed even though it is transparent, because
        // BasicTextField handles focus and input through it.
        innerTextField()
    }
}
