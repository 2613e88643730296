package com.galbenia.jazzworld.usecase.islamic.activities

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import dialogs.ConnectivityDialog
import com.google.android.exoplayer2.util.Util
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.PausePlayEvents
import com.galbenia.jazzworld.analytics.PlaySourceEvents
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.liberary.qibladirection.ui.QiblaDirectionNewActivity
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import contract.ActivityContract
import datetime.DateUtils
import databinding.ActivityIslamicBinding
import callbacks.BottomGridCallback
import viewmodels.IslamicViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IslamicActivity : BaseActivityBottomGrid<ActivityIslamicBinding>(), ActivityContract, BottomGridCallback {

    companion object {
        const val ISLAMIC_SCREEN_RESULT_CODE = 3737
        const val IS_FIRQA_CHANGED = "firqa_changed"
    }

    private var islamicViewModel: IslamicViewModel? = null
    private var audioStarted = false
    private var connectivityDialog: ConnectivityDialog? = null
    private var handler: Handler? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var currentIdentifier = ""
    private var ramdanContentList = java.util.ArrayList<RamdanContentItem>()
    private var currentCategory = ""
    private var quranIdentifierItemPosition = -1
    private var filteredContentItems = java.util.ArrayList<RamdanContentItem>()

    /**
     * The value is nullable, so readers should compare it with true instead of unwrapping it.
     */
    private var firqaChanged: Boolean? = false
    private var isFirstLoad = true

    private var currentTime = "00:00"

    private fun openQiblaScreen() {

        // An empty string is passed when no Qibla background is configured.
        val qiblaScreenBackgroundUrl =
            if (AppPreferences.instance.islamicConfiguration()?.qiblaScreenBackground != null) {
                AppPreferences.instance.islamicConfiguration()?.qiblaScreenBackground!!
            } else {
                ""
            }

        val bundle = Bundle()
        bundle.putString("background_image_url", qiblaScreenBackgroundUrl)
        startNewActivity(
            this,
            QiblaDirectionNewActivity::class.java,
            bundle
        )
    }

    private fun togglePlayback() {
        try {
            if (quranIdentifierItemPosition == -1) return
            // The row is only found while it is laid out on screen. If it is scrolled off, the tap
            // does nothing.
            if (mDataBinding?.recyclerView?.layoutManager?.findViewByPosition(quranIdentifierItemPosition) == null) return

            val viewHolder = mDataBinding?.recyclerView?.layoutManager?.findViewByPosition(
                quranIdentifierItemPosition
            )!!

            val player = AudioPlayerService.player

            // A null player with the flag cleared means nothing is loaded yet. The service is
            // stopped and then started again as a foreground service so that it builds a fresh
            // player.
            if (player == null && !ExoNotifConstant.is_Audio_Playing) {
                // togglePlayback sets this to true whenever it starts the service afresh.
                isFirstLoad = true
                viewHolder.findViewById<ImageView>(R.id.playButton)
                    .setImageResource(R.drawable.ic_pause_stream)

                val myIntent =
                    Intent(this, AudioPlayerService::class.java)
                // This stops any leftover instance first, so that the running check below normally
                // finds no service and the start goes ahead.
                stopService(myIntent)
                if (!Tools.instance.isServiceRunning(
                        this,
                        AudioPlayerService::class.java
                    )
                ) {
                    Util.startForegroundService(this, myIntent)
                }

                updatePlayingTitle()

                try {
                    if (ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION) != null) {
                        val itemName = ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.itemName

                        if (Tools.instance.isValidValue(itemName)) {
                            var playedSeconds = 0L

                            // The player position is in milliseconds and is logged as whole
                            // seconds, e.g. 75500 ms gives "75". Before the service has created
                            // the player, the position is null and the `!!` throws, which the
                            // surrounding catch absorbs, so no event is logged.
                            playedSeconds = if (AudioPlayerService.player?.currentPosition == 0L) 0
                            else AudioPlayerService.player?.currentPosition!! / 1000

                            LogEvents.instance.logDynamicScreenStreamAlt(
                                ExoNotificationData.QURAN_STREAM_LIST
                                    ?.get(ExoNotifConstant.PLAYING_EXO_POSITION)
                                    ?.itemName,
                                PlaySourceEvents.instance.eventName(),
                                playedSeconds.toString()
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                }

                ExoNotifConstant.is_Audio_Playing = true
                return
            }

            // The flag and the player are checked together: a live player with the flag set is
            // paused, and one with the flag cleared is resumed. Any other mix returns without
            // changing anything.
            if (player != null && ExoNotifConstant.is_Audio_Playing) {
                player.playWhenReady = false

                viewHolder.findViewById<ImageView>(R.id.playButton)
                    .setImageResource(R.drawable.ic_play_stream)
                ExoNotifConstant.is_Audio_Playing = false
            } else if (player != null && !ExoNotifConstant.is_Audio_Playing) {
                player.playWhenReady = true

                viewHolder.findViewById<ImageView>(R.id.playButton)
                    .setImageResource(R.drawable.ic_pause_stream)
                ExoNotifConstant.is_Audio_Playing = true
                return
            } else {
                return
            }

        } catch (e: Exception) {
        e.printStackTrace()
            return
        }

        // only reached after pausing: log the pause event
        try {
            if (ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION) != null) {
                if (Tools.instance.isValidValue(ExoNotificationData.QURAN_STREAM_LIST?.get(ExoNotifConstant.PLAYING_EXO_POSITION)?.itemName)) {
                    var playedSeconds = 0L
                    playedSeconds = if (AudioPlayerService.player?.currentPosition == 0L)
                        0
                    else
                        AudioPlayerService.player?.currentPosition!! / 1000

                    LogEvents.instance.logDynamicScreenStream(
                        ExoNotificationData.QURAN_STREAM_LIST?.get(
                            ExoNotifConstant.PLAYING_EXO_POSITION
                        )?.itemName,
                        PausePlayEvents.instance.eventName(),
                        playedSeconds.toString()
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun releasePlayer() {
        if (quranIdentifierItemPosition != -1) {
            if (mDataBinding?.recyclerView?.layoutManager?.findViewByPosition(
                    quranIdentifierItemPosition
                ) != null
            ) {
                val viewHolder = mDataBinding?.recyclerView?.layoutManager?.findViewByPosition(
                    quranIdentifierItemPosition
                )
                if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                    if (ExoNotifConstant.PLAYING_EXO_POSITION != -1) {
                        // Index 0 never enters this branch, so the first stream is never released
                        // or stepped back from here. Any position above 0 is decremented by one.
                        if (ExoNotifConstant.PLAYING_EXO_POSITION > 0) {
                            if (AudioPlayerService.player != null) {
                                AudioPlayerService.player?.release()
                                AudioPlayerService.player = null
                            }
                            viewHolder?.findViewById<ImageView>(R.id.playButton)?.setImageResource(
                                R.drawable.ic_play_stream
                            )

                            ExoNotifConstant.is_Audio_Playing = false
                            // Stepping back one position before the delayed toggle means the
                            // restart below plays the stream before the one that was current. For
                            // example, position 3 becomes 2.
                            ExoNotifConstant.PLAYING_EXO_POSITION--

                            Handler().postDelayed({
                                togglePlayback()
                            }, 500)
                        }

                    }
                }
            }
        }
    }

    private fun getCurrentPrayerIndex(prayerTiming: PrayerMainModel?): Int {
        return try {

            val c = Calendar.getInstance()
            // The clock is formatted and parsed again so that the current moment goes through the
            // same DateUtils.parseDate path as the prayer date and time strings it is compared
            // with.
            val df2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val formattedDate = df2.format(c.time)
            val currentDate: Date? =
                DateUtils.parseDate(formattedDate)

            val fajarTimeDate = DateUtils.parseDate(
                prayerTiming!!.date + " " + prayerTiming.fajarTime?.time!!
            )
            val zuharTimeDate = DateUtils.parseDate(
                prayerTiming.date + " " + prayerTiming.zuharTime?.time!!
            )
            val asarTimeDate = DateUtils.parseDate(
                prayerTiming.date + " " + prayerTiming.asarTime?.time!!
            )
            val mughribTimeDate = DateUtils.parseDate(
                prayerTiming.date + " " + prayerTiming.mughribTime?.time!!
            )
            val ishaTimeDate =
                DateUtils.parseDate(prayerTiming.date + " " + prayerTiming.ishaTime?.time!!)

            currentDate?.let {
                when {
                    // The result is 1–5 for the next prayer, from Fajr through Isha. After Isha,
                    // at an exact prayer time, or when a time is missing or cannot be parsed, it
                    // is -1. A null model or a null time field throws inside the try, which also
                    // gives -1.
                    fajarTimeDate != null && it.before(fajarTimeDate) -> 1
                    zuharTimeDate != null && fajarTimeDate != null && it.after(fajarTimeDate) && it.before(
                        zuharTimeDate
                    ) -> 2
                    asarTimeDate != null && zuharTimeDate != null && it.after(zuharTimeDate) && it.before(
                        asarTimeDate
                    ) -> 3
                    mughribTimeDate != null && asarTimeDate != null && it.after(asarTimeDate) && it.before(
                        mughribTimeDate
                    ) -> 4
                    ishaTimeDate != null && mughribTimeDate != null && it.after(mughribTimeDate) && it.before(
                        ishaTimeDate
                    ) -> 5
                    else -> -1
                }
            } ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    private fun updateAudioState(itemTypeId: Int, shouldPlayAudio: Boolean) {
        try {
            if (itemTypeId == 1) {
                //get current playing quran stream

                var settingsModel = IslamicSettingsStore.instance.getSettings(this)
                var isStreamFound = false
                // This finds the stream whose sortOrder matches the stored playing id. If no
                // settings are saved, the list is empty, or nothing matches, the position falls
                // back to 0.
                if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.size > 0 && settingsModel!=null && Tools.instance
                        .isValidValue(
                            settingsModel!!.quranStreamingPlayingId
                        )
                ) {
                    for (i in 0 until ExoNotificationData.QURAN_STREAM_LIST!!.size) {
                        // There is no break here, so when several entries match, the last matching
                        // index wins.
                        if (ExoNotificationData.QURAN_STREAM_LIST!![i] != null && ExoNotificationData.QURAN_STREAM_LIST!![i]!!.sortOrder != null) {
                            if (settingsModel!!.quranStreamingPlayingId.equals(
                                    ExoNotificationData.QURAN_STREAM_LIST!![i]!!.sortOrder
                                )
                            ) {
                                isStreamFound = true
                                ExoNotifConstant.PLAYING_EXO_POSITION = i
                            }
                        }
                    }
                }
                if (!isStreamFound) {
                    ExoNotifConstant.PLAYING_EXO_POSITION = 0
                }
            }

            // This checks ramdanContentList for being non-empty but loops over
            // filteredContentItems. Only the first item whose category matches the Ramadan
            // category id, compared without regard to case, is processed.
            if (ramdanContentList != null && ramdanContentList.size > 0) {
                for (i in 0 until filteredContentItems!!.size) {
                    var isItemValid =
                            filteredContentItems?.get(i)?.categoryIdentifier?.equals(AppConfig.dashboardIdentifiers.ramadanCategoryId(), true)!!;
                    if (isItemValid) {
                        // An index outside the stream list throws here, and the outer catch skips
                        // the update.
                        if (ExoNotificationData.QURAN_STREAM_LIST != null && ExoNotificationData.QURAN_STREAM_LIST!!.get(
                                ExoNotifConstant.PLAYING_EXO_POSITION
                            ) != null
                        ) {
                            val model =
                                ExoNotificationData.QURAN_STREAM_LIST!!.get(ExoNotifConstant.PLAYING_EXO_POSITION)
                            if (model != null) {
                                model.isCurrentAudioPlaying = shouldPlayAudio
                                filteredContentItems?.get(i)?.quranStreamModel = model
                                mDataBinding?.recyclerView?.adapter?.notifyDataSetChanged()
                                audioStarted = true
                                // This records which adapter row holds the stream. togglePlayback,
                                // releasePlayer and refreshPlayButton look up this position, and
                                // they all do nothing while it is -1.
                                quranIdentifierItemPosition = i
                            }
                        }
                        // The loop stops at the first matching row even when no stream model could
                        // be attached, so quranIdentifierItemPosition stays unchanged in that
                        // case.
                        break
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    private fun refreshPlayButton() {
        updatePlayingTitle()

        try {
            if (quranIdentifierItemPosition != -1) {
                if (mDataBinding?.recyclerView?.layoutManager != null) {
                    val viewHolder =
                        mDataBinding?.recyclerView?.layoutManager?.findViewByPosition(quranIdentifierItemPosition)!!

                    if (viewHolder != null) {
                        if (ExoNotificationData.QURAN_STREAM_LIST != null) {
                            // The icon follows the shared is_Audio_Playing flag rather than the
                            // player, so it stays in step with changes made through the
                            // notification service.
                            if (ExoNotifConstant.is_Audio_Playing) {
                                viewHolder.findViewById<ImageView>(R.id.playButton)
                                    .setImageResource(R.drawable.ic_pause_stream)
                            } else {
                                viewHolder.findViewById<ImageView>(R.id.playButton)
                                    .setImageResource(R.drawable.ic_play_stream)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
