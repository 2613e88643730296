/*
 * Wraps content in MaterialTheme with a color scheme built from the Color object, plus
 * DallaLiaShapes and dallaLiaTypography. The darkTheme flag chooses between the two schemes and
 * defaults to false, so callers that pass nothing get LightColors.
 */
package com.galbenia.dallalia.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColors: ColorScheme = lightColorScheme(
    primary = Color.Primary,
    onPrimary = Color.OnPrimary,
    secondary = Color.Secondary,
    onSecondary = Color.OnSecondary,
    background = Color.Background,
    onBackground = Color.OnBackground,
    surface = Color.Surface,
    onSurface = Color.OnSurface,
    error = Color.Error,
    onError = Color.OnError,
)
/**
 * Sets only the primary and secondary slots; background, surface and error keep darkColorScheme's
 * defaults.
 */
private val DarkColors: ColorScheme = darkColorScheme(
    primary = Color.Primary,
    onPrimary = Color.OnPrimary,
    secondary = Color.Secondary,
    onSecondary = Color.OnSecondary,
)
@Composable
fun DallaLiaTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    val scheme = if (darkTheme) DarkColors else LightColors
    MaterialTheme(
        colorScheme = scheme,
        shapes = DallaLiaShapes,
        typography = dallaLiaTypography,
        content = content
    )
}
