/*
 * Releases an AudioPlayerStateImpl when its Compose effect is disposed, by calling its cleanup
 * method.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.runtime.DisposableEffectResult

internal class AudioPlayerStateDisposer(
    private val playerState: AudioPlayerStateImpl
) : DisposableEffectResult {
    override fun dispose() {
        playerState.cleanup()
    }
}
