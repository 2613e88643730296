/*
 * Renders a row of four code-entry boxes and keeps three layers of state in step: the caller's
 * nullable list, a local list of four strings, and one field state per box holding its text and
 * focus requester. Edits from a box go through distributeOTPInput or clearPreviousField. These
 * rewrite the field states, move focus and then publish the joined texts to the local list.
 * Effects keyed on that list copy it back into the boxes and report it to the caller with empty
 * entries as null, while an effect keyed on the caller's list carries caller updates inward.
 * computeOtpFocusTargetIndex decides which box gets focus after input.
 */
package com.galbenia.dallalia.features.otpVerification.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

import kotlinx.coroutines.launch

/**
 * Sets the number of boxes; caller lists are padded or cut to this length everywhere below.
 */
private const val OTP_LENGTH = 4
private val OTP_BOX_SHAPE = RoundedCornerShape(8.dp)
private val OTP_BOX_SPACING = 12.dp

/**
 * Only the first four entries of otpValues are used; missing or null ones show as empty boxes.
 * onOtpChange always receives four entries, with null for each empty box. isError outlines every
 * box, and errorMessage appears below only while isError is also true.
 */
@Composable
fun OTPInputView(
    otpValues: List<String?>?,
    onOtpChange: (List<String?>) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMessage: String? = null
) {
    // A null list returns before any state or effect is created, so the view emits nothing, as the
    // last preview shows.
    if (otpValues == null) return

    // Coroutine scope for distribution operations
    val coroutineScope = rememberCoroutineScope()

    // Initialize OTP with proper size, filling nulls with empty strings
    val otp = remember {
        // remember has no key, so this runs once with the first otpValues; later caller changes
        // arrive through the effect keyed on otpValues. Example: ["1", null] becomes ["1", "", "",
        // ""].
        mutableStateOf((0 until OTP_LENGTH).map { index -> otpValues.getOrNull(index) ?: "" })
    }

    // One OtpField state per OTP box
    val otpFieldsValues = remember {
        (0 until OTP_LENGTH).map { index ->
            mutableStateOf(
                OtpField(
                    text = otp.value.getOrElse(index) { "" },
                    index = index,
                    focusRequester = FocusRequester()
                )
            )
        }
    }

    // Sync the individual fields with the local OTP state
    LaunchedEffect(otp.value) {
        // Only text is replaced; each field keeps its index and the requester its box reported, so
        // the focus helpers keep working after a sync.
        otpFieldsValues.forEachIndexed { index, fieldState ->
            fieldState.value = fieldState.value.copy(
                text = otp.value.getOrNull(index) ?: ""
            )
        }

        // Focus the first field if all fields are empty
        if (otp.value.all { it.isEmpty() }) {
            // requestFocus throws if the requester is not yet attached to a focusable node, for
            // example before the boxes are laid out; the exception is printed instead of
            // propagating.
            try {
                otpFieldsValues[0].value.focusRequester?.requestFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Update local state when external OTP changes
    LaunchedEffect(otpValues) {
        // Example echo: after a local edit the caller gets ["7", null, null, null]. If it passes
        // that back, mapping null to "" gives ["7", "", "", ""], which equals otp.value, so
        // nothing is written and the edit does not loop.
        val newOtp = (0 until OTP_LENGTH).map { index -> otpValues.getOrNull(index) ?: "" }
        if (otp.value != newOtp) {
            otp.value = newOtp
        }
    }

    // Notify parent when local OTP changes
    LaunchedEffect(otp.value) {
        val parentOtp = otp.value.map { text ->
            text.takeIf { it.isNotEmpty() }
        }
        // Skips the callback when the local list only mirrors what the caller already holds, such
        // as right after the effect above copied a caller change in. A caller list of another
        // length, like the six-entry previews, never equals this four-entry list, so the callback
        // fires.
        if (parentOtp != otpValues) {
            onOtpChange(parentOtp)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(OTP_BOX_SPACING),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(OTP_LENGTH) { index ->
                val field = otpFieldsValues[index].value

                // Each box's callbacks close over its index. Text edits and backspaces on an empty
                // box are handled in launched coroutines, while the Next action moves focus
                // directly.
                OtpInputBox(
                    otpValue = field,
                    isError = isError,
                    isLast = index == OTP_LENGTH - 1,
                    onValueChange = { newValue ->
                        coroutineScope.launch {
                            distributeOTPInput(index, OTP_LENGTH, newValue, otpFieldsValues, otp)
                        }
                    },
                    onFocusRequester = { focusRequester ->
                        otpFieldsValues[index].value = otpFieldsValues[index].value.copy(focusRequester = focusRequester)
                    },
                    onNext = {
                        requestFocusNextField(index, OTP_LENGTH, otpFieldsValues)
                    },
                    onBackspaceWhenEmpty = {
                        coroutineScope.launch {
                            clearPreviousField(index, otpFieldsValues, otp)
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        AnimatedVisibility(
            visible = isError && errorMessage != null,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // AnimatedVisibility keeps its content composed while the exit animation runs, so
            // errorMessage may already be null here; the let then renders no Text.
            errorMessage?.let {
                Text(
                    text = it,
                    color = Color.error,
                    style = dallaLiaTypography.labelSmall,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
    }
}

/**
 * Returns the index of the field that should receive focus after [newValueLength] characters
 * were entered at [currentIndex], clamped to the last of [count] fields.
 */
fun computeOtpFocusTargetIndex(currentIndex: Int, newValueLength: Int, count: Int): Int {
    // An empty value, meaning the box was cleared, leaves focus where it is.
    if (newValueLength <= 0) {
        return currentIndex
    }
    // One character advances by one box and n > 1 characters by n - 1, landing on the box that
    // holds the last distributed character. With count 4: (0, 1) gives 1, (1, 2) gives 2, (0, 4)
    // gives 3, (2, 3) gives min(4, 3) = 3, and (3, 1) gives 3, the same box.
    return minOf(currentIndex + (if (newValueLength > 1) newValueLength - 1 else 1), count - 1)
}

/**
 * Distributes OTP input across fields when user enters multiple digits at once
 */
private fun distributeOTPInput(
    startIndex: Int,
    count: Int,
    newValue: String,
    otpFieldsValues: List<MutableState<OtpField>>,
    otpState: MutableState<List<String>>
) {
    when {
        newValue.length <= 1 -> {
            // Single character or clearing - normal behavior
            otpFieldsValues[startIndex].value = otpFieldsValues[startIndex].value.copy(text = newValue)
        }
        // The box already shows one character and the cursor sits after it, so typing adds the new
        // character second. For example, "5" followed by typing 7 arrives as "57", and the box
        // keeps "7". A pasted two-digit value also comes through here and keeps only its second
        // digit.
        newValue.length == 2 -> {
            // Exactly 2 characters - keep only the last one
            otpFieldsValues[startIndex].value = otpFieldsValues[startIndex].value.copy(
                text = newValue.lastOrNull()?.toString() ?: ""
            )
        }
        // Reached only for three or more characters, since lengths 0 to 2 are caught above. Each
        // character goes to the next box from startIndex, and characters past the last box are
        // dropped: "987" at index 2 puts "9" and "8" in boxes 2 and 3 and discards "7".
        newValue.length > 0 -> {
            // User entered multiple characters - distribute them
            newValue.forEachIndexed { charIndex, char ->
                val targetIndex = startIndex + charIndex
                if (targetIndex < count) {
                    otpFieldsValues[targetIndex].value = otpFieldsValues[targetIndex].value.copy(
                        text = char.toString()
                    )
                }
            }
        }
    }

    // Collect the overall OTP
    val overallOtp = otpFieldsValues.map { fieldState ->
        fieldState.value.text
    }

    // Move focus forward according to the number of entered characters
    try {
        // Clearing a box keeps focus on it. A target equal to startIndex, such as one digit typed
        // in the last box, requests nothing.
        if (newValue.isNotEmpty()) {
            val nextFocusIndex = computeOtpFocusTargetIndex(startIndex, newValue.length, count)
            if (nextFocusIndex != startIndex) {
                otpFieldsValues.getOrNull(nextFocusIndex)?.value?.focusRequester?.requestFocus()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Written last; this change restarts both effects keyed on otp.value, which copy these texts
    // back into the fields and report them to the caller.
    otpState.value = overallOtp
}

/**
 * Focus the next field after setting current field's value
 */
private fun requestFocusNextField(
    currentIndex: Int,
    count: Int,
    otpFieldsValues: List<MutableState<OtpField>>
) {
    // The last box has no next box. It also offers Done instead of Next, so its keyboard action
    // does not reach this path.
    if (currentIndex + 1 < count) {
        try {
            otpFieldsValues[currentIndex + 1].value.focusRequester?.requestFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Clear previous field on backspace when current is empty
 */
private fun clearPreviousField(
    currentIndex: Int,
    otpFieldsValues: List<MutableState<OtpField>>,
    otpState: MutableState<List<String>>
) {
    // The first box has nothing before it, so backspace in an empty first box does nothing.
    if (currentIndex > 0) {
        val previousIndex = currentIndex - 1
        // Example: with boxes ["1", "2", "", ""], backspace in empty box 2 clears box 1, publishes
        // ["1", "", "", ""] and focuses box 1, so repeated backspaces walk left.
        otpFieldsValues[previousIndex].value = otpFieldsValues[previousIndex].value.copy(text = "")

        // Update state and focus
        val overallOtp = otpFieldsValues.map { it.value.text }
        otpState.value = overallOtp

        try {
            otpFieldsValues[previousIndex].value.focusRequester?.requestFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * One box: a single-line number field on a rounded background, with an error border when isError
 * and Done or Next as the keyboard action. It never stores text itself; every change goes to the
 * parent through the callbacks, and it redraws from otpValue.
 */
@Composable
private fun OtpInputBox(
    otpValue: OtpField,
    isError: Boolean,
    isLast: Boolean,
    onValueChange: (String) -> Unit,
    onFocusRequester: (FocusRequester) -> Unit,
    onNext: () -> Unit,
    onBackspaceWhenEmpty: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    // The field states built in OTPInputView carry a requester, so the remembered one is used only
    // if otpValue has none.
    val focusRequester = otpValue.focusRequester ?: remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .height(56.dp)
            .background(Color.bgTextField, OTP_BOX_SHAPE)
            .then(if (isError) Modifier.border(1.dp, Color.error, OTP_BOX_SHAPE) else Modifier)
    ) {
        // Keep the cursor at the end of the text
        val safeCursorPosition = otpValue.text.length
        // Rebuilt from otpValue on every recomposition with the cursor after the text. A typed
        // character is therefore appended, and the two-character branch in distributeOTPInput sees
        // the new digit last.
        val textFieldValue = TextFieldValue(
            otpValue.text,
            TextRange(maxOf(0, safeCursorPosition))
        )

        // The modifier chain attaches the requester for programmatic focus and intercepts
        // Backspace before the field handles it. On every layout pass, it also reports the
        // requester into the field state, so the focus helpers call the one attached here.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newTextFieldValue ->
                // Only pass the text to the parent
                if (newTextFieldValue.text != otpValue.text) {
                    onValueChange(newTextFieldValue.text)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .onPreviewKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // Handle backspace at start of empty field
                        if (keyEvent.key == Key.Backspace && otpValue.text.isEmpty()) {
                            // Backspace on a box that has text is left to the field, which sends
                            // "" through onValueChange. Only an empty box hands it to the parent
                            // to clear the previous box.
                            onBackspaceWhenEmpty()
                            // Consuming the event stops the text field from also processing this
                            // Backspace.
                            return@onPreviewKeyEvent true
                        }
                    }
                    // Every other key event continues to the text field.
                    false
                }
                .onGloballyPositioned { coordinates ->
                    onFocusRequester(focusRequester)
                },
            singleLine = true,
            textStyle = dallaLiaTypography.displayMedium.merge(
                TextStyle(
                    color = Color.textColor,
                    textAlign = TextAlign.Center
                )
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = if (isLast) ImeAction.Done else ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                },
                onNext = {
                    onNext()
                }
            ),
            cursorBrush = SolidColor(Color.textColor),
            decorationBox = { innerTextField -> innerTextField() }
        )
    }
}

/**
 * Shows four states: all empty; a six-entry list of which only "1", "2", "3" and an empty box are
 * shown; a filled list with error border and message; and a null list, which draws nothing.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A2E)
@Composable
fun OTPInputViewPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val otp = MutableList<String?>(4) { null }
        OTPInputView(
            otpValues = otp,
            onOtpChange = {}
        )
        Spacer(modifier = Modifier.height(16.dp))
        val otp1 = listOf("1", "2", "3", null, null, null)
        OTPInputView(
            otpValues = otp1,
            onOtpChange = {}
        )
        Spacer(modifier = Modifier.height(16.dp))
        val otp3 = listOf("1", "2", "3", "4", "5", "6")
        OTPInputView(
            otpValues = otp3,
            onOtpChange = {},
            isError = true,
            errorMessage = "Invalid OTP. Please try again."
        )
        Spacer(modifier = Modifier.height(16.dp))
        OTPInputView(
            otpValues = null,
            onOtpChange = {})
    }
}
