/*
 * Draws the blinking cursor that OtpCell places in the slot for the next character. An infinite
 * transition drives a color through keyframes, and a thin Spacer 70 percent of the cell height
 * paints that color.
 */
package otp

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color

@Composable
internal fun OtpCursor(cellProperties: OtpCellProperties, duration: Int = 1200) {
    val transition = rememberInfiniteTransition(label = "cursor")
    // With the default 1200 ms, the keyframes hold black from 0 to 800 ms, fade to transparent by
    // 900 ms and stay transparent until 1200 ms. RepeatMode.Restart then jumps back to black. The
    // keyframe at 0 sets the start color, overriding initialValue.
    val alpha: State<Color> = transition.animateColor(
        initialValue = cellProperties.cursorColor,
        targetValue = Color.Transparent,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = duration
                Color.Black at 0
                Color.Black at 800
                Color.Transparent at 900
            },
            repeatMode = RepeatMode.Restart,
            initialStartOffset = StartOffset(0)
        ), label = "cursor_color"
    )
    Spacer(
        modifier = Modifier
            .width(cellProperties.cursorWidth)
            .fillMaxHeight(fraction = 0.7f)
            .drawBehind {
                // Reading alpha.value inside drawBehind means each animation frame only redraws
                // the bar and does not recompose it.
                drawRect(
                    color = alpha.value
                )
            }
    )
}
