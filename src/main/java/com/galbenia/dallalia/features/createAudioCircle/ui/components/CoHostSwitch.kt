/*
 * Draws a compact custom on/off switch: a pill-shaped track with a round thumb that slides between
 * two fixed x positions. The caller owns the checked state and gets taps back through
 * onCheckedChange. On, the track uses the theme gradient and the thumb is white. Off, the colours
 * swap, and a thin outline in the first gradient colour keeps the white track visible.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * Thumb geometry inside the 30 x 18.33 dp track: on, a 13.33 dp thumb at x 14 ends at 27.33 dp,
 * with 2.5 dp above and below. Off, a 15 dp thumb at x 1.67 leaves about 1.67 dp on its left, top
 * and bottom.
 */
private val TrackWidth = 30.dp
private val TrackHeight = 18.33.dp
private val ThumbSizeOn = 13.33.dp
private val ThumbSizeOff = 15.dp
private val ThumbOffsetOn = 14.dp
private val ThumbOffsetOff = 1.67.dp

private val GradientColors = listOf(
    com.galbenia.dallalia.core.ui.theme.Color.buttonGradient1,
    com.galbenia.dallalia.core.ui.theme.Color.buttonGradient2
)

@Composable
fun CoHostSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the offset is animated, so the thumb's size jumps at once while its position slides.
    val thumbSize = if (checked) ThumbSizeOn else ThumbSizeOff
    val thumbOffsetX by animateDpAsState(
        targetValue = if (checked) ThumbOffsetOn else ThumbOffsetOff,
        label = "cohost-thumb-offset"
    )

    // Compose replaces infinite gradient coordinates with the drawn bounds, so the same brush fits
    // any track size. A two-white gradient is plain white but keeps both branches a Brush.
    val trackBrush =
        if (checked) Brush.linearGradient(
            colors = GradientColors,
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)   // bottom-left -> top-right
        )
        else Brush.linearGradient(
                colors = listOf(
                    Color.White,
                    Color.White
                )
            )

    val thumbBrush =
        if (checked) Brush.linearGradient(
            colors = listOf(
                Color.White,
                Color.White
            )
        )
        else Brush.linearGradient(
            colors = GradientColors,
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)   // bottom-left -> top-right
        )

    // The toggleable comes before the size modifiers, so the whole 30 x 18.33 dp track is the tap
    // target and is announced as a switch.
    Box(
        modifier = modifier
            .toggleable(
                value = checked,
                onValueChange = onCheckedChange,
                role = Role.Switch
            )
            .width(TrackWidth)
            .height(TrackHeight)
            .background(brush = trackBrush, shape = CircleShape)
            .then(
                if (!checked) {
                    // The outline is drawn only in the off state, where the track is white.
                    Modifier.border(
                        width = 0.83.dp,
                        color = com.galbenia.dallalia.core.ui.theme.Color.buttonGradient1,
                        shape = CircleShape
                    )
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // Thumb
        Box(
            modifier = Modifier
                .offset(x = thumbOffsetX, y = 0.dp)
                .size(thumbSize)
                .background(brush = thumbBrush, shape = CircleShape)
        )
    }
}
