/*
 * Reusable Compose buttons: a pill-shaped outlined button and two buttons with gradient
 * backgrounds. The gradient buttons draw the gradient on an outer Box and place a transparent
 * Material Button on top of it. Taps on either layer go through the same handler, which logs the
 * tap and calls onButtonClicked only when isClickEnable is true. While disabled, an overlay is
 * drawn over the button.
 */
package com.galbenia.jazzworld.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.utils.fillWithBounds
import app.util.AppLogger
import app.ui.theme.ThemeColors

import dimens.Dimens

// Overlay drawn over a gradient button while clicks are disabled.
@Composable
private fun DisableEffectAlpha() {
    // This is the last child of the Box, so fillMaxSize makes it cover the whole button and it
    // draws above the Button.
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ThemeColors.overlayColor(),
                shape = RoundedCornerShape(Dimens.dp(25))
            )
    )
}


/**
 * The CircleShape gives the button fully round ends at any height. The container defaults to
 * transparent, so by default only the border and the text show.
 */
@Composable
fun RoundOutlineButton(
    text: String,
    onButtonClicked: () -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().height(Dimens.dp(40)),
    textColor: Color = MaterialTheme.colorScheme.primary,
    textSize: TextUnit = 14.sp,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    borderSize: Dp = Dimens.dp(1),
    containerColor:Color = Color.Transparent,
    semanticsTag: String = ""
) {
    Button(
        onClick = onButtonClicked,
        modifier = modifier
            .background(color = Color.Transparent, shape = CircleShape)
           .semantics(mergeDescendants = false) {
            // The tag becomes the content description of the button's own node; mergeDescendants
            // is false, so it is not merged into a parent node.
            contentDescription = semanticsTag
           },
        shape = CircleShape,
        border = BorderStroke(borderSize, borderColor),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor)
        ) {
        CustomBoldText(
            text = text,
            color = textColor,
            fontSize = textSize
        )
    }
}

/**
 * isClickEnable defaults to false, so a caller that omits it gets a greyed-out button that ignores
 * taps. The default gradient runs horizontally between two fixed colours.
 */
@Composable
fun RoundedGradientButton(
    text: String,
    textColor: Color = Color.White,
    isClickEnable: Boolean = false,
    gradientColorsList: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth().height(Dimens.dp(40)),
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.dp(25)),
    semanticsTag: String = ""
) {
    // The Box is clickable too. Without the gate below, a tap on any part of the Box outside the
    // Button would still fire the callback.
    Box(
        modifier = modifier.background(
            brush = Brush.horizontalGradient(gradientColorsList),
            shape = shape
        ).clickable(onClick = {
            AppLogger.log("TAG_CLICK", "RoundedGradientButton: Box")
            if (isClickEnable)
                onButtonClicked()
        })
    ) {
        // There is no horizontal padding, so the text can use the full width. Only the vertical
        // padding, through Dimens, narrows the text area inside the fixed height.
        Button(
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = Dimens.dp(12)),
            onClick = {
                AppLogger.log("TAG_CLICK", "RoundedGradientButton: Button")
                if (isClickEnable)
                    onButtonClicked()
            },
            modifier = Modifier.fillMaxWidth().fillMaxHeight().fillWithBounds {}.semantics(mergeDescendants = false) {
                // Only the inner Button carries the tag; the outer Box has no content description.
                contentDescription = semanticsTag
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        ) {
            // The text direction is forced to LTR, so the label lays out left to right even in an
            // RTL locale.
            CustomBoldText(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                text = text,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                textDirection = TextDirection.Ltr,
                color = textColor
            )
        }

        // The overlay is only visual. A tap still reaches the Button, whose handler logs it and
        // then does nothing because isClickEnable is false.
        if (!isClickEnable) {
            DisableEffectAlpha()
        }
    }
}

/**
 * Works like RoundedGradientButton but adds a fontSize parameter. It also keeps the Button's
 * default content padding and the locale's text direction.
 */
@Composable
fun RoundedGradientRechargeButton(
    text: String,
    textColor: Color = Color.White,
    isClickEnable: Boolean = false,
    gradientColorsList: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth().height(Dimens.dp(40)),
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.dp(25)),
    fontSize: TextUnit = Dimens.sp(12),
    semanticsTag: String = ""
) {
    // The tap on the gradient Box is gated on isClickEnable in the same way as on the inner
    // Button.
    Box(
        modifier = modifier.background(
            brush = Brush.horizontalGradient(gradientColorsList),
            shape = shape
        ).clickable(onClick = {
            AppLogger.log("TAG_CLICK", "RoundedGradientButton: Box")
            if (isClickEnable)
                onButtonClicked()
        })
    ) {
        // This transparent Button fills the Box and so receives most taps.
        Button(
            onClick = {
                AppLogger.log("TAG_CLICK", "RoundedGradientButton: Button")
                if (isClickEnable)
                    onButtonClicked()
            },
            modifier = Modifier.fillMaxWidth().fillMaxHeight().fillWithBounds {}.semantics(mergeDescendants = false) {
                contentDescription = semanticsTag
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        ) {
            // Unlike RoundedGradientButton, this text uses the caller's fontSize, which defaults
            // to Dimens.sp(12).
            CustomBoldText(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                text = text,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                color = textColor,
                fontSize = fontSize
            )
        }

        // This overlay is drawn last so it sits over the Button, but taps still pass to the
        // Button's gated handler.
        if (!isClickEnable) {
            DisableEffectAlpha()
        }
    }
}
