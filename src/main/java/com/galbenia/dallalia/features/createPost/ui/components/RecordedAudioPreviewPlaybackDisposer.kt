/*
 * When its Compose effect is disposed, tells the shared PlaybackManager that the player identified
 * by playbackId has stopped, without releasing any player itself.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.runtime.DisposableEffectResult
import com.galbenia.dallalia.common.media.PlaybackManager

class RecordedAudioPreviewPlaybackDisposer(
    private val playbackManager: PlaybackManager,
    private val playbackId: Any
) : DisposableEffectResult {
    override fun dispose() {
        // Clean up on dispose - just notify the manager
        playbackManager.onPlayerStopped(playbackId)
    }
}
