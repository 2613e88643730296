/*
 * Exposes observable playback values and control calls for one audio source, implemented by
 * AudioPlayerStateImpl on ExoPlayer.
 */
package com.galbenia.dallalia.features.createPost.ui.components

interface AudioPlayerState {
    val isPlaying: Boolean
    val currentPosition: Long
    val duration: Long
    val playbackState: Int

    fun play()
    fun pause()
    fun seekTo(positionMs: Long)
    fun stop()
    fun updatePosition()
    fun cleanup()
}
