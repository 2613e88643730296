package app.ui.common

/** The smaller of the two counts (a carousel's dot count capped at a maximum). */
fun minInt(a: Int, b: Int): Int = minOf(a, b)

@JvmName("minIntOf")
fun Int.minInt(other: Int): Int = minOf(this, other)
