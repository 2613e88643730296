/*
 * Supplies the default text style for OtpCellProperties. The text is green, 20 sp and centered, in
 * the bundled poppins_regular font, with 0.5 sp letter spacing and a 24 sp line height.
 */
package otp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R

internal val defaultTextStyle = TextStyle(
    color = Color.Green,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(R.font.poppins_regular)),
    letterSpacing = 0.5.sp,
    textAlign = TextAlign.Center,
    lineHeight = 24.sp
)
