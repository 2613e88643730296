package app.util

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A bar filled to progress (0..1) in color over backgroundColor. */
@Composable
fun drawProgressIndicator(progress: Float, modifier: Modifier, color: Color, backgroundColor: Color) {
    LinearProgressIndicator(progress = { progress }, modifier = modifier, color = color, trackColor = backgroundColor)
}
