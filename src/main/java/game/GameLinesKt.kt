/*
 * Draws the interior grid lines of a square board as white bars stacked inside the caller's Box,
 * one horizontal and one vertical bar per interior boundary.
 */
package game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun DrawInnerLines(destSize: Int, gridSize: Float) {
    // Starts at 1 so the outer edges get no line: destSize 3 with gridSize 63 gives lines at 63
    // and 126 dp, each 9 dp thick.
    for (i in 1 until destSize) {
        // Horizontal line
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(9.dp)
                .offset(y = (i * gridSize).dp)
                .background(Color.White)
        )
        // Vertical line
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(9.dp)
                .offset(x = (i * gridSize).dp)
                .background(Color.White)
        )
    }
}
