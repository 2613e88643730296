/*
 * Draws a loading spinner of eight dots spaced evenly on a circle, each pulsing in size and
 * opacity on its own staggered timer. LoadingIndicator runs two infinite transitions per dot,
 * copies their current values into remembered per-dot state, and the Canvas reads that state to
 * draw each dot. LoadingOverlay fills its parent, swallows taps, and centres the indicator. A
 * preview renders a larger indicator.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Returning early when not visible drops the remembered dot state, so showing it again restarts
 * every dot from its start offset.
 */
@Composable
fun LoadingIndicator(
    visible: Boolean = true,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    color: androidx.compose.ui.graphics.Color = Color.buttonGradient1,
    durationMillis: Int = 1000
) {
    if (!visible) return

    // Its size must match the delays list and the draw loop, because each index from delays is
    // used to address this list.
    val balls = remember { List(8) { mutableStateOf(BallState()) } }
    // Each dot starts 120 ms after the previous one, so with the default 1000 ms cycle the dim
    // phase sweeps around the circle.
    val delays = listOf(0, 120, 240, 360, 480, 600, 720, 840)

    delays.forEachIndexed { index, delay ->
        val scaleAnim = rememberInfiniteTransition(label = "scale_$index")
        // Initial and target values are both 1f and serve only as placeholders; the keyframes
        // below decide the value over each cycle.
        val scale by scaleAnim.animateFloat(
            initialValue = 1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    this.durationMillis = durationMillis
                    1f at 0
                    // Integer division puts the low point at the midpoint: 1000 gives 500, and
                    // 1001 also gives 500.
                    0.4f at durationMillis / 2
                    1f at durationMillis
                },
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset(delay)
            ),
            label = "scale_animation_$index"
        )
        val alphaAnim = rememberInfiniteTransition(label = "alpha_$index")
        val alpha by alphaAnim.animateFloat(
            initialValue = 1f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    this.durationMillis = durationMillis
                    1f at 0
                    0.3f at durationMillis / 2
                    1f at durationMillis
                },
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset(delay)
            ),
            label = "alpha_animation_$index"
        )
        // Keyed on both values, so every animation frame relaunches the effect and writes the
        // newest pair into this dot's slot for the Canvas to read.
        LaunchedEffect(scale, alpha) {
            balls[index].value = BallState(scale, alpha)
        }
    }

    Canvas(modifier = modifier.size(size)) {
        val width = this.size.width
        val height = this.size.height
        // For a 100 px wide canvas the dot radius is 10 and the orbit radius 40, so the dot at
        // angle 0 is centred at x = 90 and touches the edge at 100. Scale never exceeds 1, so no
        // dot is drawn past the edge.
        val radius = width / 10f
        val orbitRadius = width / 2 - radius
        for (i in 0 until 8) {
            // Steps of π/4 place the eight dots 45 degrees apart, starting at the right and going
            // clockwise in screen coordinates.
            val angle = i * (PI / 4)
            val x = width / 2 + cos(angle).toFloat() * orbitRadius
            val y = height / 2 + orbitRadius * sin(angle).toFloat()
            val ballState = balls[i].value

            // Scaling around the dot's own centre shrinks it in place rather than pulling it
            // toward the canvas origin.
            withTransform({
                scale(ballState.scale, ballState.scale, Offset(x, y))
            }) {
                drawCircle(
                    color = color.copy(alpha = ballState.alpha),
                    radius = radius,
                    center = Offset(x, y)
                )
            }
        }
    }
}

@Composable
fun LoadingOverlay(
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    size: Dp = 48.dp,
    color: androidx.compose.ui.graphics.Color = Color.buttonGradient1,
    durationMillis: Int = 1000,
) {
    if (!isLoading) return

    // Block touches from reaching content below when overlay is visible
    val interaction = remember { MutableInteractionSource() }

    // The 30 dp top padding shifts the centred indicator 15 dp below the middle of the full area,
    // while taps anywhere in the box are still consumed.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interaction,
                indication = null,
                onClick = {}
            )
            .padding(top = 30.dp),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator(
            visible = true,
            size = size,
            color = color,
            durationMillis = durationMillis
        )
    }
}


/**
 * The preview uses 64 dp to show the dots larger than the 48 dp default.
 */
@Composable
@Preview(showBackground = true)
fun LoadingIndicatorPreview() {
    LoadingIndicator(
        visible = true,
        size = 64.dp,
        color = Color.buttonGradient1
    )
}
