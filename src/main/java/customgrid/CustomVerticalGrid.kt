/*
 * Lays out itemCount composables in rows of a fixed column count, passing each cell its flat index
 * to content. A Column stacks the rows and each Row draws exactly columns Box cells, so trailing
 * cells after the last item still exist but stay empty and keep the last row aligned with the
 * others.
 */
package customgrid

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

@Composable
fun VerticalCustomGrid(
    modifier: Modifier = Modifier,
    gridCells: VerticalGridCells,
    itemCount: Int,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable (Int) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The when is exhaustive over the sealed class, so adding a new VerticalGridCells subclass
        // forces a branch here.
        val columns = when (gridCells) {
            is VerticalGridCells.Fixed -> gridCells.columns
        }
        // Rounds up so a partial last row is still drawn: 7 items in 3 columns gives ceil(2.33) =
        // 3 rows.
        val rows = ceil(itemCount.toDouble() / columns.toDouble()).toInt()

        for (rowIndex in 0 until rows) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (columnIndex in 0 until columns) {
                    // Row-major index: with 3 columns, row 2, column 1 maps to item 7.
                    val itemIndex = rowIndex * columns + columnIndex
                    Box(
                        modifier = Modifier
                            .padding(contentPadding)
                            .then( // Cells share the row width evenly when there are more than three items
                                if (itemCount > 3){
                                Modifier.weight(1f)
                                }else{
                                    Modifier
                                }
                           )
                        ,
                        contentAlignment = Alignment.Center
                    ) {
                        // Empty cells keep their padding and weight, so every column holds the
                        // same position in every row.
                        if (itemIndex < itemCount) {
                            content(itemIndex)
                        }
                    }
                }
            }
        }

    }
}
