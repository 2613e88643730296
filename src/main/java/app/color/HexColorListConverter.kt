package app.color

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.util.AppLogger
import app.util.parseColorOr

object HexColorListConverter {

    /**
     * Splits a comma-separated hex color string into a [List] of [androidx.compose.ui.graphics.Color]
     * and logs the resulting ARGB values.
     *
     * @param hexcolorList  comma-separated hex colors
     * @param firstColorTwo fallback first color
     * @param secondColor   fallback second color
     */
    fun convertHexColors(
        hexcolorList: String?,
        firstColorTwo: Color,
        secondColor: Color,
    ): List<Color> {
        return try {
            val colorList = hexcolorList?.split(",")
                ?.map { it.trim().parseColorOr(Color.White) }
                ?.takeIf { it.isNotEmpty() }
                ?: listOf(firstColorTwo, secondColor)

            val stringList = colorList.map { it.toArgb().toUInt().toString(16) }
            AppLogger.debug("ColorHexList", stringList.joinToString(","))

            colorList
        } catch (e: Exception) {
            AppLogger.error("hexColorStringToColorConverterUpdated", e.message.orEmpty())
            listOf(firstColorTwo, secondColor)
        }
    }
}
