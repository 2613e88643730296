/*
 * Displays a dimmed full-screen overlay with a panel anchored to its bottom and slides that panel
 * in from the right once it is composed. A tap on the overlay outside the panel calls onDismiss,
 * and taps on the panel itself are absorbed.
 */
package ui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.common.customClickable
import app.ui.theme.dialogBackgroundColor
import app.ui.theme.dialogOverlayColor
import dimens.scaledDp
import kotlinx.coroutines.delay

@Composable
fun CustomDialogScreen(
    onDismiss: () -> Unit = {},
    horizontalPadding: Int = 36,
    verticalPadding: Int = 30,
    topStartRadius: Dp = 28.dp,
    topEndRadius: Dp = 28.dp,
    overlayColor: Color = dialogOverlayColor(),
    backgroundColor: Color = dialogBackgroundColor(),
    content: @Composable () -> Unit = {}
) {
    // Starting at false lets AnimatedVisibility see a false-to-true change, which is what plays
    // the enter transition; starting at true would show the panel without sliding.
    val isVisible = remember { mutableStateOf(false) }
    // Short delay so the enter animation runs after the first composition
    LaunchedEffect(Unit) {
        delay(10L)
        // Keyed on Unit, this runs once per entry into composition, so visibility flips only once.
        isVisible.value = true
    }

    // The slide starts one full width to the right, so a 1080 px wide panel begins at x=1080 and
    // moves linearly to 0 over 200 ms. The 300 ms fade runs only when visible turns false.
    AnimatedVisibility(
        visible = isVisible.value,
        enter = slideIn(
            animationSpec = tween(
                durationMillis = 200,
                delayMillis = 0,
                easing = LinearEasing
            )
        ) { fullSize ->
            IntOffset(fullSize.width, 0)
        },
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 0,
                easing = LinearOutSlowInEasing
            ),
            targetAlpha = 0f
        )
    ) {
        // The background is drawn before imePadding, so the overlay still covers the keyboard area
        // while the panel is pushed above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(overlayColor)
                .imePadding()
                .customClickable { onDismiss() },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Background comes before padding, so the rounded fill covers the padded area. Only
            // the top corners are rounded.
            Column(
                modifier = Modifier
                    // Consumes clicks so they don't reach the dismissing overlay
                    .customClickable { }
                    .background(backgroundColor, RoundedCornerShape(topStart = topStartRadius, topEnd = topEndRadius))
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding.scaledDp(), vertical = verticalPadding.scaledDp()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Content is stacked from the top and centered horizontally inside the padded
                // panel.
                content()
            }
        }
    }
}
