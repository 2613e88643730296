/*
 * Column layout options; Fixed exposes count unchanged as columns.
 */
package customgrid

sealed class VerticalGridCells {
    data class Fixed(val count: Int) : VerticalGridCells() {
        val columns: Int = count
    }
}
