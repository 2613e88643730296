package com.galbenia.jazzworld.shared.services.exoplayer

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import factory.PlainInstanceFactory

/**
 * The player of the radio, My Day and tune screens, which app.audio.player.ServiceConnection
 * connects to: an ExoPlayer behind a media session, playing the shared playlist. The custom action
 * START_MEDIA_PLAY_ACTION plays the playlist's item "media_id" ("resume": the item it holds goes
 * on), PAUSE_MEDIA_PLAY_ACTION pauses.
 */
class MediaPlayerService : MediaBrowserServiceCompat() {

    lateinit var exoPlayer: ExoPlayer
        private set
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var connector: MediaSessionConnector
    private val instanceFactory = PlainInstanceFactory()

    override fun onCreate() {
        super.onCreate()
        exoPlayer = ExoPlayer.Builder(this).build()
        mediaSession = MediaSessionCompat(this, "MediaPlayerService").apply { isActive = true }
        sessionToken = mediaSession.sessionToken
        connector = MediaSessionConnector(mediaSession).apply {
            // the session's metadata carries the playing item's id, which the connection maps back to the item
            setQueueNavigator(object : TimelineQueueNavigator(mediaSession) {
                override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
                    val item = player.getMediaItemAt(windowIndex)
                    return MediaDescriptionCompat.Builder().setMediaId(item.mediaId)
                        .setTitle(item.mediaMetadata.title).setMediaUri(item.localConfiguration?.uri).build()
                }
            })
            setPlayer(exoPlayer)
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot("MEDIA_ROOT_ID", null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        when (action) {
            "START_MEDIA_PLAY_ACTION" -> play(extras?.getString("media_id"), extras?.getBoolean("resume") == true)
            "PAUSE_MEDIA_PLAY_ACTION" -> exoPlayer.pause()
        }
        result.sendResult(null)
    }

    private fun play(mediaId: String?, resume: Boolean) {
        if (resume && mediaId != null && mediaId == exoPlayer.currentMediaItem?.mediaId && exoPlayer.playbackState != Player.STATE_IDLE && exoPlayer.playbackState != Player.STATE_ENDED) {
            exoPlayer.play()
            return
        }
        instanceFactory.load()
        val tracks = instanceFactory.tracks
        exoPlayer.setMediaItems(tracks.map {
            MediaItem.Builder().setMediaId(it.id.toString()).setUri(it.streamingFile ?: "")
                .setMediaMetadata(MediaMetadata.Builder().setTitle(it.title).build()).build()
        }, tracks.indexOfFirst { it.id == mediaId }.coerceAtLeast(0), 0)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    override fun onDestroy() {
        connector.setPlayer(null)
        mediaSession.release()
        exoPlayer.release()
        super.onDestroy()
    }
}
