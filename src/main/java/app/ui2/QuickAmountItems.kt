package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.sdp

/** A quick-amount chip: filled in the primary colour when it is the selected amount; a tap hands its amount on. */
@Composable
fun quickItemNew(qaItem: String, onClick: (String) -> Unit, imgTag: String = "", isSelected: Boolean) {
    Row(
        Modifier
            .background(if (isSelected) ColorPalette.primaryColor() else Color.White, CircleShape)
            .customClickable { onClick(qaItem) }
            .padding(horizontal = 10.sdp, vertical = 4.sdp)
            .semantics { contentDescription = imgTag + qaItem },
        verticalAlignment = Alignment.CenterVertically
    ) {
        normalText(
            text = stringResource(R.string.pkr, qaItem),
            fontSize = 10.sp,
            color = if (isSelected) Color.White else ColorPalette.primaryColor(),
            fontWeight = if (isSelected) FontWeight.Black else FontWeight.Normal
        )
    }
}

/** The amount field: digits only; the amount shows in the primary colour while it lies within minMaxValue (bounds included). */
@Composable
fun roundBasicFieldAI(placeholder: String, value: String, onValueChange: (String) -> Unit, minMaxValue: Pair<Int, Int>) {
    val inRange = value.toIntOrNull()?.let { it in minMaxValue.first..minMaxValue.second } == true
    BasicTextField(
        value = value,
        onValueChange = { if (it.all(Char::isDigit)) onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, CircleShape)
            .padding(horizontal = 10.sdp, vertical = 5.sdp)
            .semantics { contentDescription = "amountField" },
        textStyle = TextStyle(
            color = if (inRange) ColorPalette.primaryColor() else Color.Gray,
            fontSize = 35.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        visualTransformation = PrefixVisualTransformation("RS."),
        decorationBox = { inner -> if (value.isEmpty()) normalText(text = placeholder, color = Color.Gray); inner() }
    )
}
