/*
 * Wraps any composable content in a Box and overlays a small text tooltip anchored to the box's
 * top-end corner. showBillDetailTooltip emits the content first, then a Column aligned TopEnd that
 * calls showToolTipNew, so the tooltip draws on top of the content. showToolTipNew moves down by
 * offsetTip2 and shows the bubble only when displayToolTip is true and message passes
 * AppUtils.isNotEmptyString; otherwise it emits an empty Column. The bubble is capped at widthTip,
 * rounded and shadowed, and its text is cut to five lines with an ellipsis.
 */
package app.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.normalText
import dimens.DimensionResources

@Composable
fun showBillDetailTooltip(
    message: String?,
    displayToolTip: Boolean = false,
    offsetTip1: Dp = DimensionResources.dimensionDp(47),
    offsetTip2: Dp = 23.dp,
    widthTip: Dp = DimensionResources.dimensionDp(250),
    content: @Composable () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The content comes before the tooltip Column because later Box children are drawn above
        // earlier ones.
        content()
        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // offsetTip1 is passed on as laugh and becomes end padding, which keeps the bubble
            // that far in from the box's right edge.
            showToolTipNew(
                message = message,
                laugh = offsetTip1,
                offsetTip2 = offsetTip2,
                widthTip = widthTip,
                displayToolTip = displayToolTip
            )
        }
    }
}

@Composable
fun showToolTipNew(
    message: String?,
    laugh: Dp = 0.dp,
    offsetTip2: Dp = 0.dp,
    widthTip: Dp = DimensionResources.dimensionDp(0),
    displayToolTip: Boolean = false
) {
    Column(
        modifier = Modifier
            .offset(y = offsetTip2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both conditions must hold, so a true displayToolTip alone never shows the bubble.
        if (displayToolTip && AppUtils.isNotEmptyString(message)) {
            // widthIn comes before the end padding, so the padding is taken out of the widthTip
            // cap: with the defaults the drawn bubble gets at most dimensionDp(250) less
            // dimensionDp(47). Shadow and background come after that padding, so the gap stays
            // outside the visible bubble.
            Column(
                modifier = Modifier
                    .widthIn(max = widthTip)
                    .padding(end = laugh)
                    .shadow(
                        elevation = 5.dp,
                        shape = RoundedCornerShape(DimensionResources.dimensionDp(8)),
                    )
                    .background(
                        color = ColorPalette.backgroundColor(),
                        shape = RoundedCornerShape(DimensionResources.dimensionDp(8))
                    )
                    .padding(all = DimensionResources.dimensionDp(8)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TextDirection.Content sets the text direction from the message's own characters.
                normalText(
                    text = message ?: "",
                    textColorR = ColorPalette.textColor(),
                    textAlign = TextAlign.Start,
                    fontSizeDp = DimensionResources.dimensionSp(9),
                    maxLines = 5,
                    textDirection = TextDirection.Content,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
