// Text fields of the design system: an outlined field with a label above its border, a placeholder
// inside it, and the keyboard the caller asks for.
package app.widgets

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import app.ui.theme.jazzFontFamily

/**
 * An outlined text field showing [inputText]. Each edit goes to [onValueChange]; with [isDigitsOnly]
 * an edit holding anything but digits is dropped. [autoFocus] asks for the focus once when the field
 * appears. [forScreenName] tags the label and [textFieldTestTag] the field. [focusedBorderColor], when
 * given, colours the border while focused; [leadingTextView] is drawn before the text (a number prefix).
 */
@Composable
fun CustomOutlineTextFiledBorder(
    labelText: String = "",
    placeholderText: String = "",
    inputText: String = "",
    onValueChange: (String) -> Unit = {},
    isDigitsOnly: Boolean = false,
    textFieldType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    maxLines: Int = 1,
    modifier: Modifier = Modifier,
    fontSizeParam: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    textFontSize: TextUnit = 14.sp,
    textFontWeight: FontWeight = FontWeight.Normal,
    textDirection: TextDirection = TextDirection.Content,
    placeholderColor: Color = ColorPalette.hintColor(),
    autoFocus: Boolean = false,
    shape: Shape = RoundedCornerShape(30.dp),
    forScreenName: String = "",
    textFieldTestTag: String = "",
    focusedBorderColor: Color? = null,
    leadingTextView: (@Composable () -> Unit)? = null,
) {
    val focusRequester = remember { FocusRequester() }
    OutlinedTextField(
        value = inputText,
        onValueChange = { if (!isDigitsOnly || it.all(Char::isDigit)) onValueChange(it) },
        modifier = modifier.focusRequester(focusRequester).testTag(textFieldTestTag),
        label = {
            Text(text = labelText, fontSize = fontSizeParam, fontWeight = fontWeight,
                fontFamily = jazzFontFamily, modifier = Modifier.testTag(forScreenName))
        },
        placeholder = {
            Text(text = placeholderText, color = placeholderColor, fontSize = textFontSize,
                fontFamily = jazzFontFamily)
        },
        textStyle = TextStyle(fontSize = textFontSize, fontWeight = textFontWeight,
            textDirection = textDirection, fontFamily = jazzFontFamily),
        keyboardOptions = KeyboardOptions(keyboardType = textFieldType, imeAction = imeAction),
        singleLine = maxLines == 1,
        maxLines = maxLines,
        shape = shape,
        leadingIcon = leadingTextView,
        colors = if (focusedBorderColor != null) OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            focusedBorderColor = focusedBorderColor,
        ) else OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
        ),
    )
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/**
 * An outlined field showing [value] under [label], with [placeholder] while it is empty. A disabled
 * field keeps the text colour of an enabled one (the tax-year field is read-only and opens a list).
 */
@Composable
fun CustomOutlineField(
    modifier: Modifier = Modifier,
    value: String,
    label: String = "",
    placeholder: String = "",
    onValueChange: (String) -> Unit = {},
    textAlign: TextAlign = TextAlign.Start,
    fontWeight: FontWeight = FontWeight.Normal,
    backgroundColor: Color = Color.White,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = { Text(text = label, fontFamily = jazzFontFamily) },
        placeholder = { Text(text = placeholder, fontFamily = jazzFontFamily) },
        trailingIcon = trailingIcon,
        textStyle = TextStyle(textAlign = textAlign, fontWeight = fontWeight, fontFamily = jazzFontFamily),
        singleLine = true,
        shape = RoundedCornerShape(30.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor,
            disabledContainerColor = backgroundColor,
            disabledTextColor = ColorPalette.textColor,
            disabledLabelColor = ColorPalette.textColor,
        ),
    )
}
