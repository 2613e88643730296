/*
 * Draws one cell of a one-time-code row. The cell is a bordered box that shows an entered
 * character, the mask, the hint or a small dots image, and it adds a blinking cursor in the slot
 * that takes the next character. The caller passes the whole entered text, and each cell compares
 * its own index with the text length to pick its state. Sizes, border shape, hint, mask and the
 * error and cursor flags come from OtpCellProperties, and colors come from ColorPalette.
 */
package otp

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R
import dimens.scaledSp

@Composable
internal fun OtpCell(cellProperties: OtpCellProperties, index: Int, text: String, isActive: Boolean) {
    // The error color is used only when the error flag is set and this cell has no character yet.
    // For example, with text "12", index 2 gives 1<2 and so the error color, while index 1 gives
    // 1<1 and so the default color.
    val borderColor: Color =
        remember(cellProperties.isHasError, text.length, index) { if (cellProperties.isHasError && (text.length-1<index)) ColorPalette.errorColor() else ColorPalette.defaultBorderColor() }
    val backgroundColor: Color =
        remember(cellProperties.isHasError, text.length, index) { if (cellProperties.isHasError && (text.length-1<index)) ColorPalette.errorColor() else ColorPalette.defaultBorderColor() }
    val cursorColor: Color =
        remember(isActive) { if (cellProperties.isHasError && (text.length-1<index)) ColorPalette.errorColor() else ColorPalette.defaultTextColor() }
    var cellText = ""
    // With text "12" (length 2), index 0 shows "1" or the mask, index 2 is the empty next slot,
    // and index 4 shows the hint.
    cellText = if (index == text.length) {
        ""
    } else if (index > text.length) {
        cellProperties.hint
    } else {
        cellProperties.mask.ifBlank { text[index].toString() }
    }
    val customModifier = Modifier
        .size(cellProperties.otpCellSize)
        .testTag("cell")

    Box(
        customModifier
            .semantics {
                // All cells share the "cell" test tag, so the index in the description tells them
                // apart.
                contentDescription = "cell$index"
            }
            .border(width = cellProperties.borderWidth, color = if (index <= text.length) borderColor else backgroundColor, shape = RoundedCornerShape(cellProperties.borderRound)),
        contentAlignment = Alignment.Center
    ) {
        // The explicit color and fontSize arguments take precedence over the matching fields of
        // otpTextStyle.
        Text(
            text = cellText, modifier = Modifier
                .testTag("cellText")
                .semantics {
                    contentDescription = "cellText$index"
                }, color = if (isActive) ColorPalette.activeTextColor() else ColorPalette.defaultTextColor(),
            fontSize = scaledSp(25), fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = cellProperties.otpTextStyle
        )
        // With the default empty hint, every cell from the next slot onward gets the dots image.
        if(cellText.isEmpty()){
            Image(
                painterResource(R.drawable.ic_dots),
                "ssss",
                modifier = Modifier
                    .width(10.dp)
                    .height(10.dp)
                    .align(Alignment.Center)
            )
        }
        // Once the text fills every cell, no index equals the length, so no cursor is drawn.
        if (index == text.length && cellProperties.isHasCursor) {
            OtpCursor(cellProperties)
        }
    }
}
