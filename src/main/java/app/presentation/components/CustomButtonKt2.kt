/*
 * Draws pill-shaped Compose buttons: two of them stack a transparent Material Button on a Box
 * painted with a horizontal gradient, and one is an outlined Button with a circle shape. In the
 * gradient variants, the Box and the inner Button each have a click handler. Each handler logs an
 * analytics event first and calls the callback only while enabled is true. When disabled, the
 * private DisableEffectAlpha overlay is added last so it sits over the content. Sizes go through
 * scaledDp and scaledSp, and all text is drawn by customBoldText.
 */
package app.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.analytics.AnalyticsLogger
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import com.galbenia.jazzworld.R

/**
 * Pill-shaped button with a horizontal gradient background. enabled defaults to false, so callers
 * must pass true for taps to reach onClick.
 */
@Composable
fun RoundedGradientButton(
    text: String,
    textColor: Color = Color.White,
    enabled: Boolean = false,
    gradientColors: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    onClick: () -> Unit,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(40.scaledDp),
    shape: RoundedCornerShape = RoundedCornerShape(25.scaledDp),
    contentDescription: String = "",
    isEnabled: Boolean? = null,
    tag: String? = null,
    textTag: String? = null,
) {
    // isEnabled wins whenever it is non-null, so enabled = false with isEnabled = true gives true,
    // and isEnabled = null falls back to enabled.
    val enabled = isEnabled ?: enabled
    // Picks the first non-null of tag, textTag, then contentDescription; for example, tag = null
    // and textTag = "ok" gives "ok", and with nothing passed the result is the empty string.
    val contentDescription = tag ?: textTag ?: contentDescription

    Box(
        modifier = modifier.background(
            brush = Brush.horizontalGradient(gradientColors),
            shape = shape
        ).clickable {
            // The log call comes before the enabled check, so taps on a disabled button are still
            // recorded.
            AnalyticsLogger.logClick("TAG_CLICK", "RoundedGradientButton: Box")
            if (enabled)
                onClick()
        }
    ){
        // The transparent container lets the parent Box's gradient show through. Both the Box and
        // the Button run the same enabled check, so whichever gets the tap, onClick runs
        // at most once per tap.
        Button(
            onClick = {
                AnalyticsLogger.logClick("TAG_CLICK", "RoundedGradientButton: Button")
                if (enabled)
                    onClick()
            },
            modifier = Modifier.fillMaxWidth().fillMaxHeight().customClickable {}
                .semantics {
                    // Uses the resolved value from above, not the raw parameter, so tag or textTag
                    // replaces any contentDescription the caller passed.
                    this.contentDescription = contentDescription
                },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
            contentPadding = PaddingValues(vertical = 12.scaledDp)
        ) {
            // Button content
            customBoldText(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                text = text,
                textColor = textColor,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                softWrap = false,
                textDirection = TextDirection.Ltr
            )
        }
        // A Box stacks its children in declaration order, so placing the overlay after the Button
        // draws it on top.
        if (!enabled) {
            DisableEffectAlpha()
        }
    }


}


/**
 * Works like RoundedGradientButton with the same gradient Box, transparent Button and disabled
 * overlay. It differs in that it has no isEnabled, tag or textTag overrides, takes a fontSize,
 * uses onButtonClicked, and keeps the Button's default content padding.
 */
@Composable
fun RoundedGradientRechargeButton(
    text: String,
    textColor: Color = Color.White,
    enabled: Boolean = false,
    gradientColors: List<Color> = listOf(Color(0xFF943E9F), Color(0xFFD13359)),
    onButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(40.scaledDp),
    shape: RoundedCornerShape = RoundedCornerShape(25.scaledDp),
    fontSize: TextUnit = 11.scaledSp,
    contentDescription: String = ""
) {

    Box(
        modifier = modifier.background(
            brush = Brush.horizontalGradient(gradientColors),
            shape = shape
        ).clickable {
            // These log labels are the same strings that RoundedGradientButton uses, so entries
            // from both composables carry identical text.
            AnalyticsLogger.logClick("TAG_CLICK", "RoundedGradientButton: Box")
            if (enabled)
                onButtonClicked()
        }
    ){
        // The Button fills the Box and is centred through BoxScope alignment, so the gradient
        // shows only through its transparent container.
        Button(
            onClick = {
                AnalyticsLogger.logClick("TAG_CLICK", "RoundedGradientButton: Button")
                if (enabled)
                    onButtonClicked()
            },
            modifier = Modifier.fillMaxWidth().fillMaxHeight().customClickable {}
                .align(Alignment.Center)
                .semantics {
                    // The caller's contentDescription is applied directly; an empty default gives
                    // an empty description.
                    this.contentDescription = contentDescription
                },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent
            ),
        ) {
            // Button content
            customBoldText(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                textColor = textColor,
                fontSize = fontSize,
                softWrap = false
            )
        }
        // This is the same overlay step as in RoundedGradientButton, and the enabled parameter
        // alone decides it here.
        if (!enabled) {
            DisableEffectAlpha()
        }
    }

}

/**
 * The overlay corner radius is fixed at 25.scaledDp, so it matches only the default shape; a
 * caller passing another RoundedCornerShape gets overlay corners that differ from the button's.
 */
@Composable
private fun DisableEffectAlpha(){
    // fillMaxSize takes the parent Box's bounds, so the overlay covers the whole button whatever
    // size the modifier gives it.
    Spacer(
        modifier = Modifier.fillMaxSize()
            .background(
                color = ColorPalette.disabledOverlayColor(),
                shape = RoundedCornerShape(25.scaledDp), // Match button's shape
            )
    )

}

/**
 * Unlike the gradient buttons, this one has no enabled state, no analytics logging and no disabled
 * overlay, and onButtonClicked defaults to a no-op. The text and border colours default to the
 * theme's primary colour.
 */
@Composable
fun RoundOutlineButton(
    text: String,
    onButtonClicked: () -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().height(40.scaledDp),
    textColor: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = 11.scaledSp,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    borderWidth: Dp = 1.scaledDp,
    containerColor: Color = Color.Transparent,
    fontWeight: FontWeight = FontWeight.Bold,
    contentDescription: String = ""
) {
    // CircleShape, together with the BorderStroke below, gives the outlined pill look, and
    // containerColor sets the fill inside the border.
    Button(
        onClick = {
            onButtonClicked()
        },
        modifier = modifier.background(
            shape = CircleShape,
            color = Color.Transparent,

        ).semantics {
            this.contentDescription = contentDescription
        },
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor
        ),
        border = BorderStroke(borderWidth, borderColor)
    ) {

        // No modifier is passed, and softWrap = false keeps the label on a single line.
        customBoldText(
            textColor = textColor,
            fontWeight = fontWeight,
            fontSize = fontSize,
            text = text,
            softWrap = false
        )
    }

}
