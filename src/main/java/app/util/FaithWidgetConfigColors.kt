/*
 * Holds one palette for a widget's configuration screen, with every color defaulted so callers set
 * only those they change.
 */
package app.util

import androidx.compose.ui.graphics.Color

/**
 * As a data class, copy can derive a variant that replaces single colors and keeps the rest.
 */
data class FaithWidgetConfigColors(
    val widgetBgGradient: List<Color> = listOf(
        Color(0xFFA9D8E1),
        Color(0xFFA9D8E1)
    ),
    val strokeColorOuter: Color = Color(0xFFA9D8E1),
    val backgroundColor: Color = Color(0xFFD2EAEF),
    val strokeColorInner: Color = Color(0xFFB3CED3),
    val innerContainerColor: Color = Color(0xFFF9F3FF),
    val dividerColor: Color = Color(0xFFD1E6DF),
    val buttonColor: Color = Color(0xFFBBDFE7),
    val imageStockColor: Color = Color(0xFF79B1BD),
    val imageBgColor: Color = Color(0xFF93C4CE),
    val pageNoBgColor: Color = Color(0xFF93C4CE)
)
