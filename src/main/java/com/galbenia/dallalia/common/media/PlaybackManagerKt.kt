/*
 * Exposes a PlaybackManager to Compose; without a provider, the default factory supplies one.
 */
@file:JvmName("PlaybackManagerKt")

package com.galbenia.dallalia.common.media

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalPlaybackManager: ProvidableCompositionLocal<PlaybackManager> = staticCompositionLocalOf<PlaybackManager> { PlaybackManager() }
