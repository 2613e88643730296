package customgrid

sealed class GridCells2 {
    /**
     * The count is used as the column number with no check, so it must be positive.
     */
    data class Fixed(val count: Int) : GridCells2() {
        val columns: Int = count
    }
}
