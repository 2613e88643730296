package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer
import com.galbenia.dallalia.common.media.PlaybackManager

/**
 * Disposable effect result for [VideoPlayerPreview]; tells PlaybackManager that playback stopped, then stops and
 * releases the preview player.
 */
class VideoPlayerPreviewReleaser(
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val exoPlayer: ExoPlayer?
) : DisposableEffectResult {
    override fun dispose() {
        // PlaybackManager hears about the stop before the player is torn down.
        playbackManager.onPlayerStopped(playbackId)
        exoPlayer?.stop()
        // Release comes after stop, and a null player skips both calls.
        exoPlayer?.release()
    }
}
