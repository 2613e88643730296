/*
 * Builds the media-playback notification for a session and attaches it to, or detaches it from, an
 * ExoPlayer Player. A MediaControllerCompat on the session token supplies the notification's
 * title, subtitle and tap intent through the inner adapter. The text shown therefore follows
 * whatever metadata the session publishes, not the player itself. Callers call setPlayer once a
 * player exists and clearPlayer to remove the notification.
 */
package app.audio.player

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.galbenia.jazzworld.R

class PlayerNotificationHelper(context: Context, sessionToken: MediaSessionCompat.Token, notificationListener: PlayerNotificationManager.NotificationListener) {

    private val mediaController: MediaControllerCompat = MediaControllerCompat(context, sessionToken)

    /**
     * The numeric id and channel id passed to the builder decide which notification and channel
     * this posts to. Rewind and fast-forward are turned off below, so only the other default
     * actions appear.
     */
    private val notificationManager: PlayerNotificationManager = PlayerNotificationManager.Builder(context, 2072071, "PLAYBACK_NOTIFICATION_CHANNEL_ID")
        .setMediaDescriptionAdapter(NotificationDescriptionAdapter(mediaController))
        .setNotificationListener(notificationListener)
        .setChannelNameResourceId(R.string.channel_name)
        .setChannelDescriptionResourceId(R.string.channel_desc)
        .build().apply {
            setMediaSessionToken(sessionToken)
            setSmallIcon(R.drawable.simosa_notification_icon)
            setUseRewindAction(false)
            setUseFastForwardAction(false)
        }

    fun setPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    fun clearPlayer() {
        // Passing null detaches the player, and PlayerNotificationManager then cancels the
        // notification.
        notificationManager.setPlayer(null)
    }

    inner class NotificationDescriptionAdapter(
        private val controller: MediaControllerCompat
    ) : PlayerNotificationManager.MediaDescriptionAdapter {

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            controller.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? =
            controller.metadata?.description?.subtitle

        /**
         * A session with no metadata or no title yields an empty string, since this title must not
         * be null.
         */
        override fun getCurrentContentTitle(player: Player) =
            (controller.metadata?.description?.title ?: "").toString()

        /**
         * Returning null and never invoking the callback leaves the notification without artwork.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? = null

    }
}
