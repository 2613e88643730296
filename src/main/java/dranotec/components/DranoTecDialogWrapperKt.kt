/*
 * Supplies a dark gradient card used as a dialog surface, a dialog wrapper that covers the window
 * with a dark scrim and centers that card, and a divider row with centered text. The wrapper
 * passes its content and padding and border flags straight to the card, adding only side margins.
 */
package dranotec.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.widgets.normalText
import dimens.DimensionResources

/**
 * Three colour stops for the card's linear gradient, which is spread across the card's bounds.
 */
private val gradientColors = listOf(Color(0xFF07001C), Color(0xFF3F092B), Color(0xFF38010C))
private val borderColor = Color(0xFF2B0533)

@Composable
fun DranoTecDialogCard(
    modifier: Modifier = Modifier,
    withPadding: Boolean = true,
    showBorder: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first, so its padding lands outside the gradient. Background and
    // border are drawn before the inner paddings, so those paddings sit inside the rounded shape.
    // The 25 scaled dp top padding stays even when withPadding is false; only the bottom and side
    // padding drop to zero. With showBorder false, the border has zero width and a transparent
    // colour.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                brush = Brush.linearGradient(gradientColors),
                shape = RoundedCornerShape(DimensionResources.scaledDp(17))
            )
            .border(
                width = if (showBorder) 1.dp else 0.dp,
                color = if (showBorder) borderColor else Color.Transparent,
                shape = RoundedCornerShape(DimensionResources.scaledDp(17))
            )
            .padding(top = DimensionResources.scaledDp(25))
            .padding(bottom = if (withPadding) DimensionResources.scaledDp(25) else 0.dp)
            .padding(horizontal = if (withPadding) DimensionResources.scaledDp(20) else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun DranoTecDialogWrapper(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    withPadding: Boolean = true,
    showBorder: Boolean = true
) {
    // usePlatformDefaultWidth = false lets the dialog span the full window, so the Box below can
    // cover it with an 80% black scrim. The card's width is then set by its own margins.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Semi-transparent background
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f)),
            contentAlignment = Alignment.Center
        ) {
            // Side padding goes on the caller's modifier before the card's fillMaxWidth. The card
            // therefore fills the window width minus 20 scaled dp on each side.
            DranoTecDialogCard(
                modifier = modifier.padding(horizontal = DimensionResources.scaledDp(20)),
                withPadding = withPadding,
                showBorder = showBorder,
                content = content
            )
        }
    }
}

@Composable
fun DranoTecOrDivider(modifier: Modifier = Modifier, text: String) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Both lines take weight 1f, so they split the width left after the text and spacers
        // equally, which keeps the text centered.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(color = Color.White.copy(alpha = 0.4f))
        )
        Spacer(modifier = Modifier.width(DimensionResources.scaledDp(8)))
        normalText(text = text, fontSize = DimensionResources.scaledSp(10), color = Color.White)
        Spacer(modifier = Modifier.width(DimensionResources.scaledDp(8)))
        Box(
            modifier = Modifier
                .weight(1f)
                .height(DimensionResources.scaledDp(1))
                .background(color = Color.White.copy(alpha = 0.4f))
        )
    }
}
