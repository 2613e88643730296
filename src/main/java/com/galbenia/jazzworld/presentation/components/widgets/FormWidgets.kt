package com.galbenia.jazzworld.presentation.components.widgets

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import dimens.scaledDp
import java.util.Calendar

// Form widgets of the complaint form (ComplainFormScreen), written from its calls.

/** An empty box of the given height and width (scaled dp). */
@Composable
fun AppSpacer(height: Int = 0, width: Int = 0) {
    Spacer(modifier = Modifier.height(scaledDp(height)).width(scaledDp(width)))
}

/** The screen content with the app's snackbar host drawn over it. */
@Composable
fun ComposeWithSnackbar(content: @Composable () -> Unit) = ShowCustomSnack(content)

/** A screen with the centred top bar (title, back arrow) above its content. */
@Composable
fun ToolbarScaffold(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        TobBarCenter(title = title, onBackPressed = onBack)
        content()
    }
}

/** Calls onTap whenever the field is tapped (a read-only field that opens a picker). */
@Composable
private fun rememberTapSource(enabled: Boolean, onTap: () -> Unit): MutableInteractionSource {
    val source = remember { MutableInteractionSource() }
    if (enabled) {
        LaunchedEffect(source) {
            source.interactions.collect { if (it is PressInteraction.Release) onTap() }
        }
    }
    return source
}

/** An outlined text field with label and placeholder; as a time picker it is filled from a clock dialog ("HH:mm"). */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholderText: String,
    textColor: Color,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    readOnly: Boolean = false,
    isTimePicker: Boolean = false,
) {
    val context = LocalContext.current
    val tapSource = rememberTapSource(isTimePicker) {
        val now = Calendar.getInstance()
        TimePickerDialog(context, { _, hour, minute -> onValueChange("%02d:%02d".format(hour, minute)) },
            now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
    }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly || isTimePicker,
        label = { Text(text = label) },
        placeholder = { Text(text = placeholderText) },
        textStyle = TextStyle(color = textColor, fontWeight = fontWeight, fontSize = fontSize),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        interactionSource = tapSource,
    )
}

/** A read-only field filled from a date dialog ("dd/MM/yyyy"); the picked date is drawn in selectedFontWeight. */
@Composable
fun DatePickerTextField(
    modifier: Modifier = Modifier,
    selectedDate: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholderText: String,
    textColor: Color,
    fontWeight: FontWeight,
    selectedFontWeight: FontWeight,
    fontSize: TextUnit,
    datePickerBgColor: Color,
    borderColor: Color,
    textAlign: TextAlign,
    readOnly: Boolean,
    singleLine: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    labelFontSize: TextUnit,
) {
    val context = LocalContext.current
    val tapSource = rememberTapSource(true) {
        val now = Calendar.getInstance()
        DatePickerDialog(context, { _, year, month, day -> onValueChange("%02d/%02d/%04d".format(day, month + 1, year)) },
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }
    OutlinedTextField(
        value = selectedDate,
        onValueChange = { if (!readOnly) onValueChange(it) },
        modifier = modifier,
        readOnly = true,
        label = { Text(text = label, fontSize = labelFontSize) },
        placeholder = { Text(text = placeholderText) },
        textStyle = TextStyle(
            color = textColor,
            fontWeight = if (selectedDate.isEmpty()) fontWeight else selectedFontWeight,
            fontSize = fontSize,
            textAlign = textAlign
        ),
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = datePickerBgColor,
            unfocusedContainerColor = datePickerBgColor,
            focusedBorderColor = borderColor,
            unfocusedBorderColor = borderColor
        ),
        interactionSource = tapSource,
    )
}

/** A dialog with title, message and one button, shown while showDialog is true. */
@Composable
fun SuccessDialog(
    showDialog: Boolean,
    title: String,
    message: String,
    primaryButtonText: String,
    onDismiss: () -> Unit,
    onPrimaryClick: () -> Unit,
    isCheckImg: Boolean = true,
) {
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onPrimaryClick) { Text(text = primaryButtonText) } },
        icon = if (isCheckImg) ({ Text(text = "\u2713") }) else null,
        title = { Text(text = title) },
        text = { Text(text = message) },
    )
}
