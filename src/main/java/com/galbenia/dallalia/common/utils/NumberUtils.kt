package com.galbenia.dallalia.common.utils

import java.util.Locale

private const val NARROW_SPACE = "\u202F"

/**
 * Returns a human-friendly, compact representation for member counts (and similar running
 * totals), e.g.:
 *  - 6           -> "6"
 *  - 999         -> "999"
 *  - 1000        -> "1 K"
 *  - 1667        -> "1.7 K"
 *  - 2_301_100   -> "2.3 M"
 *
 * Null or non-positive values are rendered as "0" so callers can pass the raw `Int?` from the
 * API without having to special-case it at every site.
 */
fun formatMemberCount(count: Int?): String = formatCompactCount(count)

/**
 * Uses a narrow no-break space between the number and K/M so `1.5 M` is never broken as `1.5` / `M` on narrow cards.
 */
fun formatCompactCount(count: Int?): String {
    // Null returns "0" at once; negative counts are clamped to 0 before formatting.
    val safe = (count ?: return "0").coerceAtLeast(0)
    return when {
        // Example: 2_301_100 / 1_000_000.0 = 2.3011, formatted as "2.3" followed by the narrow
        // space and "M".
        safe >= 999_950 -> formatWithSuffix(safe / 1_000_000.0, "M")
        safe >= 1_000 -> formatWithSuffix(safe / 1_000.0, "K")
        else -> safe.toString()
    }
}

private fun formatWithSuffix(value: Double, suffix: String): String {
    // Locale.US forces a '.' decimal separator, so the ".0" check below works in every locale.
    val formatted = String.format(Locale.US, "%.1f", value)
    // Example: 1000 gives "1.0", which becomes "1"; 999_999 is passed with "M" and displays as
    // "1 M".
    val compact = if (formatted.endsWith(".0")) formatted.dropLast(2) else formatted
    return "$compact$NARROW_SPACE$suffix"
}
