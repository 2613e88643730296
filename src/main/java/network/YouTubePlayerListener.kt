/*
 * Records what the a_2 overrides report (an HTML_5_PLAYER error, the video id, a playing flag and
 * the current second) so that loadPendingVideo can reload that video at its last position once and
 * then clear the error.
 */
package network

import d9.c_2
import d9.d_2
import d9.e_2
import app.youtube.a_2

internal class YouTubePlayerListener : a_2() {
    private var playerError: c_2? = null

    private var isPlaying = false

    private var videoId: String? = null

    private var currentSecond: Float = 0f

    private var autoPlay = false

    override fun a(youTubePlayer: e_2, error: c_2) {
        // Only HTML_5_PLAYER is kept; any other c_2 value leaves the stored error unchanged.
        if (error == c_2.HTML_5_PLAYER)
            this.playerError = error
    }


    override fun c(youTubePlayer: e_2, videoId: String) {
        this.videoId = videoId
    }

    override fun i(youTubePlayer: e_2, state: d_2) {
        when (state) {
            d_2.ENDED -> isPlaying = false
            d_2.PLAYING -> isPlaying = true
            d_2.PAUSED -> isPlaying = false
            else -> {
            }
        }
    }

    override fun j(youTubePlayer: e_2, second: Float) {
        currentSecond = second
    }

    fun enableAutoPlay() {
        autoPlay = true
    }

    fun disableAutoPlay() {
        autoPlay = false
    }

    fun loadPendingVideo(youTubePlayer: e_2) {
        if (videoId == null) return
        // While playing, loadOrCueVideo honours autoPlay; when paused or ended, c is called at the
        // saved second. With no stored HTML_5_PLAYER error neither branch runs, and the error is
        // cleared in every case.
        if (isPlaying && playerError == c_2.HTML_5_PLAYER)
            youTubePlayer.loadOrCueVideo(autoPlay, videoId!!, currentSecond)
        else if (!isPlaying && playerError == c_2.HTML_5_PLAYER)
            youTubePlayer.c(videoId!!, currentSecond)
        playerError = null
    }
}
