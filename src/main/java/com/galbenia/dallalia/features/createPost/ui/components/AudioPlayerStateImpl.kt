/*
 * Wraps one ExoPlayer, built at construction for the given Uri, and mirrors its status into
 * Compose state that the UI can observe. A Player.Listener keeps playbackState, duration and
 * isPlaying in step with the player. The control methods also set these values directly, so
 * observers see the change at once. The player does not push currentPosition, except for the reset
 * to zero at the end, so a caller must poll updatePosition during playback. After cleanup the
 * control calls no longer reach any player.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

internal class AudioPlayerStateImpl(
    private val context: Context,
    private val audioUri: Uri?
) : AudioPlayerState {
    companion object {
        private const val TAG = "AudioPlayer"
    }

    /**
     * Null when audioUri is null, when building the player throws, or after cleanup; every method
     * uses safe calls and tolerates null.
     */
    private var exoPlayer: ExoPlayer? = null
    override var isPlaying: Boolean by mutableStateOf(false)
        private set
    override var currentPosition: Long by mutableStateOf(0L)
        private set
    override var duration: Long by mutableStateOf(0L)
        private set
    override var playbackState: Int by mutableStateOf(Player.STATE_IDLE)
        private set

    init {
        preparePlayer()
    }

    /**
     * Runs once, from init. An exception while building or preparing is swallowed and leaves
     * exoPlayer null, so the object then behaves as if it had no audio.
     */
    private fun preparePlayer() {
        audioUri?.let { uri ->
            try {
                exoPlayer = ExoPlayer.Builder(context).build().apply {
                    setMediaItem(MediaItem.fromUri(uri))
                    prepare()
                    addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            this@AudioPlayerStateImpl.playbackState = state
                            if (state == Player.STATE_READY) {
                                // Duration is only known once the media is ready, so it is read
                                // here rather than at build time.
                                this@AudioPlayerStateImpl.duration = exoPlayer?.duration ?: 0L
                            }
                            // At the end the player is rewound and paused, so the next play starts
                            // from the beginning instead of from the ended position.
                            if (state == Player.STATE_ENDED) {
                                this@AudioPlayerStateImpl.isPlaying = false
                                this@AudioPlayerStateImpl.currentPosition = 0
                                exoPlayer?.seekTo(0)
                                exoPlayer?.pause()
                            }
                        }

                        override fun onIsPlayingChanged(isPlayingValue: Boolean) {
                            this@AudioPlayerStateImpl.isPlaying = isPlayingValue
                        }
                    })
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun play() {
        try {
            // After stop the player is back in STATE_IDLE and must be prepared again before it can
            // play.
            exoPlayer?.let { if (it.playbackState == Player.STATE_IDLE) it.prepare() }
            exoPlayer?.play()
            // Set optimistically; onIsPlayingChanged corrects it later, and it stays false when
            // there is no player.
            isPlaying = exoPlayer != null
        } catch (e: Exception) {
        }
    }

    override fun pause() {
        try {
            exoPlayer?.pause()
            isPlaying = false
            currentPosition = exoPlayer?.currentPosition ?: 0
        } catch (e: Exception) {
        }
    }

    override fun seekTo(positionMs: Long) {
        try {
            exoPlayer?.seekTo(positionMs)
            // Takes the requested value at once instead of reading it back, so observers see the
            // target before the seek finishes, even without a player.
            currentPosition = positionMs
        } catch (e: Exception) {
        }
    }

    override fun stop() {
        try {
            exoPlayer?.stop()
            exoPlayer?.seekTo(0)
            isPlaying = false
            currentPosition = 0
        } catch (e: Exception) {
        }
    }

    override fun updatePosition() {
        try {
            currentPosition = exoPlayer?.currentPosition ?: 0
        } catch (e: Exception) {
        }
    }

    /**
     * Final: preparePlayer runs only from init, so a released instance can never play again.
     */
    override fun cleanup() {
        try {
            exoPlayer?.release()
            exoPlayer = null
            isPlaying = false
            currentPosition = 0
            duration = 0
        } catch (e: Exception) {
        }
    }
}
