/*
 * Shows a row of single-digit text fields for entering a verification code, keeping the digits in
 * a shared state list with one FocusRequester per field at the same index. Typed text goes through
 * onDigitChanged to handleDigitInput, which stores the digit and moves focus forward. A Backspace
 * key-down goes through handleKeyEvent to handleBackspace, which empties the field and moves focus
 * back. Effects keyed on value and clearFields prefill or reset the list, and an effect keyed on
 * the joined digits reports the code when every field is filled or all are empty.
 */
package otp2

import android.text.TextUtils
import app.ui.theme.ColorPalette
import app.util.AppLogger
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * يزود نموذج إدخال برموز التحقق
 */
@Composable
fun SmsCodeView(
    digitCount: Int,
    smsFulled: (String) -> Unit,
    clearFields: Boolean,
    value: String = "",
    isError: Boolean = false,
    isPassword: Boolean = false,
) {
    // The list is created once and kept across recompositions, so typed digits survive redraws;
    // its size comes from the digitCount of the first composition.
    val fieldValues = remember { mutableStateListOf(*Array(digitCount) { "" }) }
    // Index i here drives the field at the same index in fieldValues, so both lists must stay the
    // same length.
    val focusRequesters = remember { List(digitCount) { FocusRequester() } }

    // Keyed on Unit, this runs once when the view enters composition and focuses the first field;
    // getOrNull leaves nothing focused when digitCount is 0.
    LaunchedEffect(key1 = Unit, block = {
        focusRequesters.getOrNull(0)?.requestFocus()
    })

    // Runs when value changes, so a non-empty value fills the fields once; fields beyond its
    // length are left empty.
    LaunchedEffect(key1 = value, block = {
        if (value.isNotEmpty()) {
            for (i in fieldValues.indices) {
                // Characters past the field count are ignored, e.g. value "123456" with 4 fields
                // gives "1","2","3","4".
                fieldValues[i] = value.getOrNull(i)?.toString() ?: ""
            }
        }
    })

    // clear fields when requested
    LaunchedEffect(key1 = clearFields, block = {
        if (clearFields) {
            // Each field gives up focus before it is emptied, and only then is the first field
            // focused again; the effect reruns only when clearFields changes, so a flag that stays
            // true clears once.
            for (i in fieldValues.indices) {
                focusRequesters[i].freeFocus()
                fieldValues[i] = ""
            }
            focusRequesters.getOrNull(0)?.requestFocus()
        }
    })

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fields are laid out left to right by index, and each edit or key event carries its own i
        // into the handlers.
        for (i in 0 until digitCount) {
            TextField(
                value = fieldValues.getOrNull(i)?.trim() ?: "",
                onValueChange = { onDigitChanged(it, i, focusRequesters, fieldValues, smsFulled) },
                modifier = Modifier
                    .semantics {
                        // Each field gets its own accessibility label, numbered from 1, so index 0
                        // is suffixed with 1.
                        setDigitContentDescription(i, this)
                    }
                    .width(50.dp)
                    .focusRequester(focusRequesters[i])
                    .onKeyEvent {
                        // handleKeyEvent always returns false, so the key event is left unconsumed
                        // for the field's own handling.
                        handleKeyEvent(it, i, focusRequesters, fieldValues, smsFulled)
                    },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.primary,
                    unfocusedTextColor = MaterialTheme.colorScheme.primary,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                textStyle = getTextFieldTextStyle(isError),
                placeholder = ComposableUtilsPlaceholder.digitPlaceholder,
                keyboardOptions = getKeyboardOptions(isPassword),
                visualTransformation = getVisualTransformation(isPassword),
                singleLine = true,
                maxLines = 1
            )
        }
        // Emptied fields add nothing to the join, e.g. "1","","3","4" gives "134" of length 3, so
        // with the one-character entries this code stores the length equals digitCount only when
        // every field is filled.
        val currentString = fieldValues.joinToString("")
        // The callback fires when the code changes and all fields are filled or all are empty.
        LaunchedEffect(key1 = currentString, block = {
            if (currentString.length == digitCount || currentString.isEmpty()) {
                // This filter applies only here; handleDigitInput and handleBackspace also call
                // the callback directly with partial codes.
                smsFulled(currentString)
            }
        })
    }
}

/**
 * يضع محتوى الوصف كقيمة دلالية للعنصر
 */
private fun setDigitContentDescription(i: Int, semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = "feilddigitpin" + (i + 1)
}

/**
 * يستجيب لتعديل رمز معين
 */
private fun onDigitChanged(
    value: String,
    i: Int,
    focusRequesters: List<FocusRequester>,
    fieldValues: SnapshotStateList<String>,
    onSmsFilled: (String) -> Unit
) {
    // Delegates every value change, including deletions that arrive as an empty string, to
    // handleDigitInput.
    handleDigitInput(value, i, focusRequesters, fieldValues, onSmsFilled)
}

/**
 * يستجيب لحدث لوحة المفاتيح
 */
fun handleKeyEvent(
    keyEvent: KeyEvent,
    i: Int,
    focusRequesters: List<FocusRequester>,
    fieldValues: MutableList<String>,
    onSmsFilled: (String) -> Unit
): Boolean {
    // Backspace is the only key this view handles itself; all other keys are passed on unhandled.
    return handleBackspace(
        keyEvent = keyEvent,
        i = i,
        focusRequesters = focusRequesters,
        fieldValues = fieldValues,
        onSmsFilled = onSmsFilled
    )
}

/**
 * يحدد خيارات لوحة المفاتيح
 */
private fun getKeyboardOptions(isPassword: Boolean): KeyboardOptions {
    // NumberPassword asks for a numeric keyboard suited to hidden input, while Number is used for
    // visible digits.
    return KeyboardOptions.Default.copy(
        keyboardType = if (isPassword) {
            KeyboardType.NumberPassword
        } else {
            KeyboardType.Number
        }
    )
}

/**
 * يحدد نمط مربع النص
 */
@Composable
fun getTextFieldTextStyle(isError: Boolean): TextStyle {
    return TextStyle(
        color = if (isError) {
            // The error colour replaces the normal text colour for the digits while isError is
            // true.
            ColorPalette.errorColor()
        } else {
            ColorPalette.textColor()
        },
        fontSize = 25.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * يحدد كيفية عرض المدخلات
 */
private fun getVisualTransformation(isPassword: Boolean): VisualTransformation {
    // Pairs with the keyboard type above, so hidden input shows masking characters instead of the
    // digits.
    return if (isPassword) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }
}

/**
 * يمسح الخانة الحالية وينقل التركيز إلى الخانة السابقة عند الضغط على زر الحذف
 */
private fun handleBackspace(
    keyEvent: KeyEvent,
    i: Int,
    focusRequesters: List<FocusRequester>,
    fieldValues: MutableList<String>,
    onSmsFilled: (String) -> Unit
): Boolean {
    // Only the key-down is acted on, so one press clears once instead of again on key-up.
    if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Backspace) {
        fieldValues[i] = ""
        onSmsFilled(fieldValues.joinToString(""))
        if (i != 0) {
            // Focus moves back one field; on the first field it stays where it is.
            focusRequesters.getOrNull(i - 1)?.requestFocus()
        }
    }
    return false
}

/**
 * يعالج إدخال الأرقام
 */
private fun handleDigitInput(
    string: String,
    i: Int,
    focusRequesters: List<FocusRequester>,
    fieldValues: MutableList<String>,
    onSmsFilled: (String) -> Unit
) {
    // An empty string also passes this check, so clearing a field by deletion reaches the length
    // switch and empties the field.
    if (TextUtils.isDigitsOnly(string)) {
        // Exceptions are logged rather than thrown, so a bad index or focus failure ends the edit
        // without crashing the composition.
        try {
            // The edit is applied only when freeFocus reports true; otherwise the input is dropped
            // and the field keeps its old value.
            if (focusRequesters[i].freeFocus()) {
                // A longer string, such as pasted text, matches no branch and is ignored.
                when (string.length) {
                    0 -> {
                        fieldValues[i] = ""
                        onSmsFilled(fieldValues.joinToString(""))
                    }

                    1 -> {
                        fieldValues[i] = string.trim()
                        onSmsFilled(fieldValues.joinToString(""))
                        // On the last field getOrNull yields null, so focus stays released after
                        // the final digit.
                        focusRequesters.getOrNull(i + 1)?.requestFocus()
                    }

                    2 -> {
                        // Two characters mean a digit was typed into a filled field; with 6
                        // fields, i = 2 and "45" stores "5" at index 3, keeps index 2 unchanged
                        // and focuses index 4, while i = 4 focuses index 5.
                        focusRequesters.getOrNull(if (i + 2 >= fieldValues.size) i + 1 else i + 2)?.requestFocus()
                        fieldValues[i + 1] = string.last().toString()
                        onSmsFilled(fieldValues.joinToString(""))
                    }
                }
            }
        } catch (e: Exception) {
            // A null exception message is logged as an empty string.
            AppLogger.log("Exception", e.message ?: "")
        }
    }
}
