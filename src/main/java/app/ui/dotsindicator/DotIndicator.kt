/*
 * Draws one indicator dot as a box clipped to a circle and filled with a single color. One
 * overload takes a single size. The other takes height and width, with width defaulting to height,
 * so unequal values give a rounded pill shape.
 */
package app.ui.dotsindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun IndicatorDot(modifier: Modifier = Modifier, size: Dp, color: Color) {
    Box(modifier = modifier.size(size).clip(CircleShape).background(color))
}

@Composable
fun IndicatorDot(height: Dp, width: Dp = height, color: Color, modifier: Modifier = Modifier) {
    Box(modifier = modifier.width(width).height(height).clip(CircleShape).background(color))
}
