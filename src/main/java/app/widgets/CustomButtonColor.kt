/*
 * Holds the border, shape, fill and text colours a button uses in its sub and unSub states, with
 * defaults so callers override only what differs.
 */
package app.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dimens.dp
import app.ui.theme.ColorPalette

/**
 * The shape is a composable lambda, so it is built when called inside composition, not when the
 * instance is created.
 */
data class CustomButtonColor(
    val subBorderStroke: BorderStroke = BorderStroke(0.dp, Color.White),
    val unSubBorderStroke: BorderStroke = BorderStroke(1.dp, Color.Transparent),
    val borderShape: @Composable (() -> RoundedCornerShape) = {
        RoundedCornerShape(dp(30))
    },
    val subButtonColor: Color = Color.Transparent,
    val unSubButtonColor: Color = ColorPalette.defaultUnSubButtonColor(),
    val subTextColor: Color = Color.White,
    val unsubtleTextColor: Color = ColorPalette.defaultUnsubtleTextColor()

)
