/*
 * Draws the inner white grid lines of a board. For each inner boundary it emits one full-width
 * horizontal 9dp strip and one full-height vertical 9dp strip, each shifted by a multiple of
 * cellSize.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.game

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
fun DrawInnerLines(
    rows: Int,
    cellSize: Float
) {
    // Starting at 1 skips the outer edges: rows = 3 and cellSize = 100 place lines at 100dp and
    // 200dp, with cellSize read as dp.
    for (i in 1 until rows) {
        // Horizontal lines
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(9.dp)
                .offset(y = (i * cellSize).dp)
                .background(Color.White)
        )

        // Vertical lines
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(9.dp)
                .offset(x = (i * cellSize).dp)
                .background(Color.White)
        )
    }
}
