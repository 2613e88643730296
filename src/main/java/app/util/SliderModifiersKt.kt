/*
 * Builds the Modifier chains for the slider parts: thumb and track set minimum sizes and clip,
 * while progress widens with the slider value through scaleValue.
 */
package app.util

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Scales value's offset from this range's start by the target width over this range's width, e.g. value 5 in 0f..10f mapped to
 * 0f..1f gives 0.5.
 */
fun ClosedFloatingPointRange<Float>.scaleValue(value: Float, target: ClosedFloatingPointRange<Float>): Float {
    // If start equals endInclusive this is zero, and the Float division then gives NaN or infinity
    // instead of throwing.
    val sourceRangeSize = endInclusive - start
    return (value - start) / sourceRangeSize * (target.endInclusive - target.start)
}

/**
 * The fill fraction is the value's place in progressRange mapped onto 0f..1f, so value 7f in
 * 2f..12f gives 0.5.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.progress(
    progressRange: ClosedFloatingPointRange<Float>,
    sliderState: SliderState,
    height: Dp,
    shape: Shape
) = this
    .fillMaxWidth(
        fraction = progressRange.scaleValue(
            value = sliderState.value,
            target = 0f..1f
        )
    )
    .heightIn(min = height)
    .clip(shape)

/**
 * Both minimum sides use height, so an unsized thumb is square and CircleShape makes it round.
 */
fun Modifier.thumb(height: Dp, shape: Shape) = this
    .defaultMinSize(minWidth = height, minHeight = height)
    .clip(shape)

fun Modifier.track(height: Dp, shape: Shape) = this
    .fillMaxWidth()
    .heightIn(min = height)
    .clip(shape)
