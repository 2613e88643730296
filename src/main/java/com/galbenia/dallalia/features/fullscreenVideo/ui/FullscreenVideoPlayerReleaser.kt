/*
 * Tears down a fullscreen video player when its Compose effect is disposed.
 */
package com.galbenia.dallalia.features.fullscreenVideo.ui

import androidx.compose.runtime.DisposableEffectResult

import com.google.android.exoplayer2.ExoPlayer
import com.galbenia.dallalia.common.media.PlaybackManager

class FullscreenVideoPlayerReleaser(
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val exoPlayer: ExoPlayer,
    private val listener: FullscreenVideoPlayerStateListener
) : DisposableEffectResult {
    override fun dispose() {
        // The manager is told directly because the listener is removed next and so cannot report
        // the stop; after release the player cannot be used again.
        playbackManager.onPlayerStopped(playbackId)
        exoPlayer.removeListener(listener)
        exoPlayer.stop()
        exoPlayer.release()
    }
}
