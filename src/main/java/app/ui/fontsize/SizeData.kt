/*
 * Holds two title strings plus verse and item font sizes as whole numbers.
 */
package app.ui.fontsize

data class SizeData(
    val title_en: String, val title_ur: String,
    val verseFontSize: Int, val itemFontSize: Int,
)
