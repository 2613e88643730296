package app.util

import androidx.compose.ui.graphics.Color

/** A dashboard widget's colour theme; the default (all Unspecified) leaves the screen's own colours. */
data class WidgetThemeColors(
    val gradientColors: List<Color> = emptyList(),
    val primaryColor: Color = Color.Unspecified,
    val containerColor: Color = Color.Unspecified,
    val accentColor: Color = Color.Unspecified,
    val surfaceColor: Color = Color.Unspecified,
    val surfaceVariantColor: Color = Color.Unspecified,
    val outlineColor: Color = Color.Unspecified,
    val iconTintColor: Color = Color.Unspecified,
    val dividerColor: Color = Color.Unspecified
)
