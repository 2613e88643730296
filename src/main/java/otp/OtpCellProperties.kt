/*
 * Holds the size, border, cursor, text and state settings that OtpCell and OtpCursor read. The
 * defaults give six 54 dp cells with a 2 dp border rounded by 8 dp.
 */
package otp

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A non-blank mask replaces every entered character, and the hint fills cells past the next empty
 * slot.
 */
data class OtpCellProperties(
    val otpLength: Int = 6,
    val otpCellSize: Dp = 54.dp,
    val otpDistanceBetweenCells: Dp = 8.dp,
    val otpTextStyle: TextStyle = defaultTextStyle,
    val borderWidth: Dp = 2.dp,
    val borderRound: Dp=8.dp,
    val cursorWidth: Dp = 2.dp,
    val cursorColor: Color = Color.Black,
    val isHasError: Boolean = false,
    val isHasCursor: Boolean = true,
    val hint: String = "",
    val mask: String = ""
)
