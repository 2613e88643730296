package y4

import android.content.Context
import app.media.MediaPlayerFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * The caller-tunes screen's preview player: one for the app (getManager). play() starts a tune's
 * preview from its address on a fresh player (the one before is released), setPlaying pauses and
 * resumes it.
 */
class MediaPlayerManager private constructor(private val context: Context) {

    private var player: ExoPlayer? = null

    private fun newPlayer(): ExoPlayer =
        MediaPlayerFactory.createPlayer(context, MediaPlayerFactory.createAudioAttributes())

    /** Plays [url] (now when [playWhenReady]); [listener] hears that player's events, its end among them. */
    fun play(url: String, playWhenReady: Boolean, listener: Player.Listener?) {
        player?.release()
        val next = newPlayer()
        listener?.let { next.addListener(it) }
        next.setMediaItem(MediaItem.fromUri(url))
        next.prepare()
        next.playWhenReady = playWhenReady
        player = next
    }

    fun setPlaying(playing: Boolean) {
        player?.playWhenReady = playing
    }

    fun getPlayer(): ExoPlayer = player ?: newPlayer().also { player = it }

    companion object {
        private var manager: MediaPlayerManager? = null

        @JvmStatic
        fun getManager(context: Context): MediaPlayerManager =
            manager ?: MediaPlayerManager(context.applicationContext).also { manager = it }
    }
}
