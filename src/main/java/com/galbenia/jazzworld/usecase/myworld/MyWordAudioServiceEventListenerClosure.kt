/*
 * Turns ExoPlayer callbacks into actions on the MyWord audio service, covering play, pause, end
 * and track changes. These drive the seek bar, foreground state, saved playback state and
 * analytics. Every callback works on the service passed in. The player, the current index and the
 * item list come from the static MyWordAudioService.getPlayer(), AudioPlayIndex and CarouselCache.
 * Only the state and track callbacks do any work; the rest are empty.
 */
package com.galbenia.jazzworld.usecase.myworld

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PlaySourceEvents
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference

class MyWordAudioServiceEventListenerClosure internal constructor(
    private val service: MyWordAudioService
) : Player.Listener {

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // True only when the player is ready and set to play, so a player that is ready but paused
        // falls through to the last branch.
        val isPlaying = playWhenReady && playbackState == Player.STATE_READY
        // Branch order matters: ended wins over everything else, and because ready-with-play is
        // taken by isPlaying, the playWhenReady branch only sees idle or buffering states.
        when {

            playbackState == Player.STATE_ENDED -> {
                service.startSeekBar("ended")
                MyWordAudioService.getPlayer()?.let {
                    // Foreground is dropped only when the last cached item finished and play mode
                    // is 5; e.g. with 5 items the window index must be 4.
                    CarouselCache.items?.let { result ->
                        if (result.isNotEmpty() && MyWordAudioService.getPlayer()?.currentWindowIndex == result.size - 1 &&
                            AppPreferences.getInstance().getMyWordsPlayMode() == 5
                        ) {
                            service.stopForeground(true)
                        }
                    }
                }
            }

            isPlaying -> {

                service.startSeekBar("play")
                try {
                    // The index is range-checked against the cached list before use, so -1 or an
                    // index past the end just skips the logging.
                    val index = AudioPlayIndex.index
                    CarouselCache.items?.let { result ->
                        if (result.isNotEmpty() && result.size > index && index > -1 && result[index] != null) {
                            val title = result[index]?.title
                            if (Tools.isValidValue(title)) {
                                // Playback position in seconds; a missing player aborts the logging
                                val duration =
                                    if (MyWordAudioService.getPlayer()?.currentPosition == 0L) 0L else MyWordAudioService.getPlayer()?.currentPosition?.div(1000)!!
                                // Position goes out in whole seconds, e.g. 65432 ms logs as 65.
                                LogEvents.logDynamicScreenStreamAlt(
                                    title,
                                    PlaySourceEvents.getPlaySource(),
                                    duration.toString()
                                )
                            }
                        }
                    }
                } catch (exception: Exception) {
                }

            }

            playWhenReady -> {
                // Returns to foreground while waiting to play, but only once the service holds
                // both a notification id and a notification.
                if (service.notificationId != null && service.notification != null) {
                    service.startForeground(
                        service.notificationId!!,
                        service.notification
                    )
                }
            }

            !playWhenReady && playbackState == Player.STATE_READY -> {
                try {
                    val index = AudioPlayIndex.index
                    if (index != -1) {
                        // A null cache skips only the logging; the seek bar, persistence
                        // and foreground stop still run.
                        CarouselCache.items?.let { result ->
                            if (result.isNotEmpty() && result.size > index && index > -1 && result[index] != null && Tools.isValidValue(
                                    result[index]?.id
                                )
                            ) {
                                // The position is read here in whole seconds and wrapped in an
                                // AtomicReference, so the reporter that doAsync runs on a
                                // background thread gets the value captured at pause time.
                                val currentPosition = AtomicReference<Long?>()
                                currentPosition.set(
                                    MyWordAudioService.getPlayer()?.let { player: Player ->
                                        player.currentPosition / 1000
                                    }
                                )
                                doAsync(task = MyWordAudioPauseTimeReporter(service, currentPosition))
                            }
                        }
                    }
                    // These steps run on every ready pause, including when the index is -1; if one
                    // throws, the exception is printed and the remaining steps are skipped.
                    service.startSeekBar("pause")
                    service.persistPlaybackState()
                    service.stopForeground(true)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onTracksChanged(tracks: Tracks) {
        val index = MyWordAudioService.getPlayer()?.previousMediaItemIndex
        index?.toInt()

        // Each track change saves the state, refreshes the seek bar and rebuilds the queue
        // navigator from the service itself.
        service.persistPlaybackState()
        service.startSeekBar("trackChanged")
        service.initQueueNavigator(service)

    }

}
