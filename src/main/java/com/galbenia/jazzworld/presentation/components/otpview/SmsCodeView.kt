/*
 * Shows a row of single-digit text fields for typing a numeric SMS code of a given length, and
 * reports the joined code through smsFulled. Each slot's digit sits in a shared state list, and
 * each field has a FocusRequester at the same index. Typing goes through handleDigitInput and key
 * presses through handleBackspace; both update the list, call smsFulled with the joined digits and
 * move focus forward or back. Effects fill the slots from otp, clear them when clearOtpCode
 * becomes true, and call smsFulled again whenever the joined code is complete or empty, so callers
 * can receive the same code more than once.
 */
package com.galbenia.jazzworld.presentation.components.otpview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.AppLogger
import app.ui.theme.ThemeColors

/**
 * isError changes only the digit colour, while isPasswordStyle switches both the masking and the
 * keyboard type.
 */
@Composable
fun SmsCodeView(
    smsCodeLength: Int,
    smsFulled: (String) -> Unit,
    clearOtpCode: Boolean = false,
    otp: String = "",
    isError: Boolean = false,
    isPasswordStyle: Boolean = false
) {

    // Both lists are built on first composition only; index i of each list belongs to field i, and
    // the handlers index one list with positions taken from the other.
    val focusRequesters = remember { List(smsCodeLength) { FocusRequester() } }
    val enteredNumbers = remember { mutableStateListOf(*(Array(smsCodeLength) { "" })) }

    // Focus the first field initially
    LaunchedEffect(Unit) {
        focusRequesters.getOrNull(0)?.requestFocus()
    }
    // Runs when otp changes, so a non-empty otp fills the fields once; fields beyond its length
    // are left empty.
    LaunchedEffect(otp) {
        if(otp.isNotEmpty()){
            for(i in enteredNumbers.indices){
                enteredNumbers[i] = otp.getOrNull(i)?.toString() ?: ""
            }
        }
    }

    // Runs when the flag changes and acts only when it is true, so keeping it true does not clear
    // again. Emptying every slot makes otpText empty, so the effect at the end of the row then
    // reports an empty code.
    LaunchedEffect(clearOtpCode) {
        if (clearOtpCode) {
            for (i in enteredNumbers.indices) {
                focusRequesters[i].freeFocus()
                enteredNumbers[i] = ""
            }
            focusRequesters.getOrNull(0)?.requestFocus()
        }
    }

    val textFieldColors = TextFieldDefaults.colors(
        focusedTextColor = MaterialTheme.colorScheme.primary,
        unfocusedTextColor = MaterialTheme.colorScheme.primary,
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    )

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each field shows its trimmed slot value, and the bullet placeholder appears while that
        // slot is empty.
        for (index in 0..<smsCodeLength) {
            TextField(
                value = enteredNumbers.getOrNull(index)?.trim() ?: "",
                onValueChange = { handleDigitInput(it, index, focusRequesters, enteredNumbers, smsFulled) },
                textStyle = getTextFieldTextStyle(isError),
                placeholder = { Text("•") },
                visualTransformation = getVisualTransformation(isPasswordStyle),
                keyboardOptions = getKeyboardOptions(isPasswordStyle),
                singleLine = true,
                maxLines = 1,
                modifier = Modifier
                    .semantics { contentDescription = "feilddigitpin${index + 1}" }
                    .width(50.dp)
                    .focusRequester(focusRequesters[index])
                    .onKeyEvent { handleBackspace(it.nativeKeyEvent, index, focusRequesters, enteredNumbers, smsFulled) },
                colors = textFieldColors
            )
        }

        // Invoke smsFulled when fully entered or cleared
        val otpText = enteredNumbers.joinToString(separator = "")
        // Fires when the code changes and is complete or empty.
        LaunchedEffect(otpText) {
            // The joined length only counts filled slots, so with length 4 the slots
            // "1","","3","4" give "134", which is neither complete nor empty and is not reported.
            if (otpText.length == smsCodeLength || otpText.isEmpty()) {
                smsFulled(otpText)
            }
        }
    }
}

/**
 * Only the keyboard type is changed; every other option keeps its default.
 */
private fun getKeyboardOptions(isPasswordStyle: Boolean): KeyboardOptions {
    return KeyboardOptions.Default.copy(
        keyboardType = if (isPasswordStyle) KeyboardType.NumberPassword else KeyboardType.Number
    )
}

@Composable
private fun getTextFieldTextStyle(isError: Boolean) = TextStyle(
    color = if (isError) ThemeColors.errorColor() else MaterialTheme.colorScheme.primary,
    fontSize = 25.sp,
    textAlign = TextAlign.Center
)

private fun getVisualTransformation(isPasswordStyle: Boolean): VisualTransformation {
    return if (isPasswordStyle) PasswordVisualTransformation() else VisualTransformation.None
}

/**
 * Clears the focused slot on Backspace, reports the shortened code and moves focus one field back,
 * staying put on the first field.
 */
private fun handleBackspace(
    keyEvent: android.view.KeyEvent,
    index: Int,
    focusRequesters: List<FocusRequester>,
    enteredNumbers: MutableList<String>,
    smsFulled: (String) -> Unit
): Boolean {
    // Only the key-down action counts, so one press is handled once rather than on both down and
    // up.
    if (keyEvent.action == android.view.KeyEvent.ACTION_DOWN &&
        androidx.compose.ui.input.key.KeyEvent(keyEvent).key == Key.Backspace) {
        enteredNumbers[index] = ""
        smsFulled(enteredNumbers.joinToString(separator = ""))
        if (index != 0) {
            focusRequesters.getOrNull(index - 1)?.requestFocus()
        }
    }
    // Returning false leaves the event unconsumed, so the text field still gets the key as well.
    return false
}

/**
 * Applies one edit of the field at index to the shared list, reports the joined code and moves
 * focus, choosing the case by the new value's length.
 */
private fun handleDigitInput(
    value: String,
    index: Int,
    focusRequesters: List<FocusRequester>,
    enteredNumbers: MutableList<String>,
    smsFulled: (String) -> Unit
) {
    // isDigitsOnly is true for an empty string, so deletions pass this check while any letter or
    // symbol is dropped.
    if (android.text.TextUtils.isDigitsOnly(value)) {
        try {
            // Changes are applied only when focus can be released from this field; otherwise the
            // edit is ignored.
            if (focusRequesters[index].freeFocus()) {
                if (value.isEmpty()) {
                    enteredNumbers[index] = ""
                    smsFulled(enteredNumbers.joinToString(separator = ""))
                } else if (value.length == 1) {
                    enteredNumbers[index] = value.trim()
                    smsFulled(enteredNumbers.joinToString(separator = ""))
                    focusRequesters.getOrNull(index + 1)?.requestFocus()
                } else if (value.length == 2) {
                    // Length 2 means a digit was typed into a field that already held one: the new
                    // last character goes into the next slot and focus jumps past it. With 4 slots
                    // and index 1, "37" stores "7" at index 2 and focuses index 3. At index 2,
                    // index + 2 is 4, so focus stays on index 3. This slot keeps its old digit,
                    // and values of three or more characters change nothing.
                    val requestIndex = if (index + 2 >= enteredNumbers.size) index + 1 else index + 2
                    focusRequesters.getOrNull(requestIndex)?.requestFocus()
                    enteredNumbers[index + 1] = value.last().toString()
                    smsFulled(enteredNumbers.joinToString(separator = ""))
                }
            }
        } catch (e: Exception) {
            // Any exception in the update is logged with its message and the edit is dropped.
            AppLogger.log("Exception", e.message ?: "")
        }
    }
}
