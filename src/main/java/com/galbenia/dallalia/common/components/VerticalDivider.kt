/*
 * Draws a 1dp-wide vertical line as a Box filled with the given color, which defaults to the
 * theme's buttonGradient2. Its height comes from the caller's modifier or the parent's
 * constraints.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.core.ui.theme.Color

@Composable
fun VerticalDivider(modifier: Modifier = Modifier, color: androidx.compose.ui.graphics.Color = Color.buttonGradient2) {
    Box(
        modifier = modifier
            .width(1.dp)
            .background(color)
    )
}
