/*
 * On disposal, reports this playback id as stopped, detaches the state listener before stopping so
 * it gets no stop callbacks, then releases the player, which cannot be reused.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer
import com.galbenia.dallalia.common.media.PlaybackManager

internal class FeedVideoPlayerReleaser(
    private val playbackManager: PlaybackManager,
    private val playbackId: Any,
    private val exoPlayer: ExoPlayer,
    private val listener: FeedVideoPlayerStateListener
) : DisposableEffectResult {
    override fun dispose() {
        playbackManager.onPlayerStopped(playbackId)
        exoPlayer.removeListener(listener)
        exoPlayer.stop()
        exoPlayer.release()
    }
}
