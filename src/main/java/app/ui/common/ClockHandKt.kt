package app.ui.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws one hand of an analog clock from the centre: lengthFraction of the face's radius long,
 * angleDegrees clockwise from twelve o'clock.
 */
fun DrawScope.drawClockHand(lengthFraction: Float, angleDegrees: Double, color: Color, strokeWidth: Float) {
    val radians = Math.toRadians(angleDegrees - 90.0)
    val length = size.minDimension / 2 * lengthFraction
    drawLine(
        color = color,
        start = center,
        end = Offset(center.x + (length * cos(radians)).toFloat(), center.y + (length * sin(radians)).toFloat()),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}
