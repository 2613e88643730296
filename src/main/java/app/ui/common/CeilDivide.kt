package app.ui.common

/** dividend / divisor rounded up, for a non-negative dividend and a positive divisor (7 items, 3 a page: 3 pages; 0 items: 0). */
fun ceilDivideInt(dividend: Int, divisor: Int): Int = (dividend + divisor - 1) / divisor
