package com.galbenia.jazzworld.presentation.components.customgrid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.ceil

/**
 * Vertical grid that lays out [totalItems] cells in a fixed-size grid whose column count comes
 * from [gridCells].
 *
 * The grid is rendered as a [Column] of [Row]s — one row per (rows = ceil(totalItems / columns))
 * — and each cell occupies a [Box]. If `totalItems > 3`, every cell is given equal weight via
 * [Modifier.weight]; otherwise items are packed in the standard left-aligned flow.
 *
 * Currently only [CustomGridConfig.Fixed] is supported.
 */
@Composable
fun VerticalCustomGrid(
    modifier: Modifier = Modifier,
    gridCells: CustomGridConfig,
    totalItems: Int,
    contentPadding: PaddingValues = PaddingValues(0.dp), // Apply padding for each component
    content: @Composable (Int) -> Unit
) {
    // Determine number of columns based on GridCells type
    val columns = when (gridCells) {
        is CustomGridConfig.Fixed -> gridCells.count
    }

    // Zero items gives zero rows, so the column is empty.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        /**
         * Number of rows.
         */
        val rows = ceil(totalItems.toDouble() / columns).toInt()

        /**
         * Render rows and columns.
         */
        repeat(rows) { rowIndex ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Index is row-major: row 1, column 2 with 3 columns gives 1 * 3 + 2 = 5.
                repeat(columns) { columnIndex ->
                    val index = rowIndex * columns + columnIndex
                    // With more than three items each cell gets weight 1f, so cells share the row
                    // width equally; with three or fewer, cells keep their own width.
                    val modifierFill = if (totalItems > 3) Modifier.weight(1f) else Modifier
                    Box(
                        modifier = Modifier
                            .padding(contentPadding) // Apply padding for each component
                            .then(modifierFill),
                        contentAlignment = Alignment.Center
                    ) {
                        // The last row is padded with empty boxes: 7 items over 3 columns gives 3
                        // rows, 9 boxes, and indices 7 and 8 stay blank but still take space.
                        if (index < totalItems) {
                            content(index)
                        }
                    }
                }
            }
        }
    }
}
