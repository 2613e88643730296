package app.color

import androidx.compose.ui.graphics.Color
import app.util.AppLogger

object ColorListParser {

    /**
     * Parse a comma-separated list of hex (or color-name) strings into a list of Colors.
     * Entries that can't be parsed become red. Falls back to [firstColorTwo] and [secondColor]
     * when nothing was parsed, and appends them when the list holds fewer than two entries.
     */
    fun parseColors(
        hexcolorList: String?,
        firstColorTwo: Color = Color.White,
        secondColor: Color = Color.White,
    ): List<Color> {
        val colorList = ArrayList<Color>()
        try {
            val parts = hexcolorList?.split(",") ?: emptyList()
            for (raw in parts) {
                val hexString = raw.trim()
                val color = parseColorOrDefault(hexString)
                colorList.add(color)
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message.orEmpty())
        }

        if (colorList.isEmpty()) colorList.addAll(listOf(firstColorTwo, secondColor))

        // A single color gets the two fallback colors appended, as a gradient needs two
        if (colorList.size < 2) {
            colorList.addAll(listOf(firstColorTwo, secondColor))
        }
        return colorList
    }

    /** Parse a single hex string, falling back to [defaultColor] on any failure path. */
    fun parseColorOrDefault(hex: String, defaultColor: Color = Color.Red): Color {
        val r = try {
            Result.success(Color(android.graphics.Color.parseColor(hex)))
        } catch (exception: Exception) {
            Result.failure(exception)
        }
        return r.getOrElse { defaultColor }
    }
}
