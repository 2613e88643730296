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
 * appears. [forScreenName] tags the label and [textFieldTestTag] the field.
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
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
        ),
    )
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
