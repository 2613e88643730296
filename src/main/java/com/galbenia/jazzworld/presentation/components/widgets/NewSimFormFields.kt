package com.galbenia.jazzworld.presentation.components.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit

/** A titled text field of the new-SIM form: the title above, the hint while empty, an optional clear-all action. */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    textValue: String,
    onValueChange: (String) -> Unit,
    lines: Int = 1,
    title: String,
    hint: String,
    fontWeight: FontWeight,
    hintFontWeight: FontWeight,
    fontSize: TextUnit,
    textColor: Color,
    keyboardType: KeyboardType,
    imeActionType: ImeAction,
    singleLine: Boolean = lines == 1,
    showClearAll: Boolean = false,
    contentDescription: String = "",
    testTag: String = "",
    backgroundColor: Color = Color.White,
) {
    Column(modifier = modifier.background(backgroundColor)) {
        Text(text = title, modifier = Modifier.semantics { this.contentDescription = contentDescription })
        TextField(
            value = textValue,
            onValueChange = onValueChange,
            modifier = Modifier.testTag(testTag),
            textStyle = TextStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight),
            placeholder = { Text(text = hint, fontWeight = hintFontWeight) },
            trailingIcon = if (showClearAll && textValue.isNotEmpty()) ({ TextButton(onClick = { onValueChange("") }) { Text("✕") } }) else null,
            singleLine = singleLine,
            minLines = if (singleLine) 1 else lines,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeActionType),
        )
    }
}

/** The same field over a TextFieldValue (cursor kept between edits), cut to maxLength characters. */
@Composable
fun CustomTextFieldWithValue(
    modifier: Modifier = Modifier,
    textValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    errorHintTitle: String,
    hint: String,
    maxLength: Int,
    lines: Int = 1,
    fontWeight: FontWeight,
    hintFontWeight: FontWeight,
    fontSize: TextUnit,
    textColor: Color,
    keyboardType: KeyboardType,
    imeActionType: ImeAction,
    contentDescription: String = "",
    testTag: String = "",
    backgroundColor: Color = Color.White,
) {
    Column(modifier = modifier.background(backgroundColor)) {
        Text(text = errorHintTitle, modifier = Modifier.semantics { this.contentDescription = contentDescription })
        TextField(
            value = textValue,
            onValueChange = { if (it.text.length <= maxLength) onValueChange(it) },
            modifier = Modifier.testTag(testTag),
            textStyle = TextStyle(color = textColor, fontSize = fontSize, fontWeight = fontWeight),
            placeholder = { Text(text = hint, fontWeight = hintFontWeight) },
            singleLine = lines == 1,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeActionType),
        )
    }
}

/** A rounded button that stays disabled until enabled is true. */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    contentDescription: String = "",
) {
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        modifier = modifier.semantics { this.contentDescription = contentDescription },
    ) {
        Text(text = text)
    }
}
