package com.galbenia.dallalia.common.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Provides a navigation callback for launching the fullscreen video player from anywhere
 * in the composable tree.
 *
 * The callback receives `(videoUrl, startPositionMs)`. Defaults to null when no navigator is provided.
 */
val LocalFullscreenVideoNavigator: ProvidableCompositionLocal<((String, Long) -> Unit)?> =
    staticCompositionLocalOf<((String, Long) -> Unit)?> { null }
