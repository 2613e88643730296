/*
 * Provides composable pieces for a custom slider, a thumb and a track, built as Boxes sized and
 * clipped by the thumb, track and progress Modifier extensions. Track nests a filled progress Box
 * inside an inactive background Box, so the active width follows the SliderState value. Both apply
 * clip before background, so each fill takes the supplied shape.
 */
package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.ClosedFloatingPointRange

object CustomSliderDefaults {

    /**
     * Thumb is at least height by height, filled with color, then padded 2.dp inside that fill, so
     * the centered content leaves a thin colored rim.
     */
    @Composable
    fun Thumb(
        modifier: Modifier = Modifier,
        color: Color = Color.White,
        height: Dp = 30.dp,
        thumbShape: Shape = CircleShape,
        content: @Composable () -> Unit = { ThumbIconImage() }
    ) =
        Box(modifier = modifier
            .thumb(
                height = height,
                shape = thumbShape
            )
            .background(color)
            .padding(2.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }

    /**
     * The outer Box spans the full width in inactiveColor, and the inner Box draws activeColor
     * over the part the slider has covered.
     */
    @Composable
    fun Track(
        progressRange: ClosedFloatingPointRange<Float>,
        sliderState: SliderState,
        modifier: Modifier = Modifier,
        inactiveColor: Color = Color(0xFFE7E0EC),
        activeColor: Color = Color(0xFF6650A4),
        height: Dp = 8.dp,
        shape: Shape = CircleShape
    ) {
        Box(modifier = modifier
            .track(
                height = height,
                shape = shape
            )
            .background(inactiveColor),
            contentAlignment = Alignment.TopStart
        ){
            // The outer Box aligns this child at TopStart, so the fill grows from the left; with
            // progressRange 0f..100f and value 25f it spans a quarter of the track.
            Box(
                modifier = Modifier
                .progress(
                    progressRange = progressRange,
                    sliderState = sliderState,
                    height = height,
                    shape = shape
                )
                .background(activeColor)
            )
        }
    }
}
