package com.galbenia.jazzworld.usecase.islamic.streamingnew

import android.app.Application
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.shared.utils.PrefUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The legacy Quran player: play starts the audio service, whose player takes the playlist's streams and plays the chosen one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuranStreamingPlayerTest {

    @After
    fun stop() {
        AudioPlayerService.player?.release()
        AudioPlayerService.player = null
        ExoNotifConstant.is_Audio_Playing = false
        ExoNotifConstant.PLAYING_EXO_POSITION = -1
        ExoNotificationData.QURAN_STREAM_LIST = ArrayList()
        ExoNotificationData.quran_streaming_title = ""
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playStartsTheServiceThatPlaysTheChosenStream() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val base = StubServer.start()
        ExoNotificationData.QURAN_STREAM_LIST = arrayListOf(
            QuranStreamModel("1", "Al-Fatiha", base + "quran/1.mp3", "00:01:10"),
            QuranStreamModel("2", "Al-Baqarah", base + "quran/2.mp3", "02:00:00"))
        ExoNotificationData.quran_streaming_title = "Quran Kareem"
        ExoNotifConstant.PLAYING_EXO_POSITION = 1
        val activity = Robolectric.buildActivity(QuranStreamingPlayer::class.java).setup().get()
        assertEquals("Quran Kareem", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.playButton)!!.performClick()

        assertEquals("Al-Baqarah", activity.findViewById<TextView>(R.id.audioNameText)!!.text.toString())
        assertTrue(ExoNotifConstant.is_Audio_Playing)
        val started = shadowOf(activity).nextStartedService
        assertEquals(AudioPlayerService::class.java.name, started.component!!.className)
        Robolectric.buildService(AudioPlayerService::class.java, started).create().startCommand(0, 1)
        val player = AudioPlayerService.player!!
        assertEquals(2, player.mediaItemCount)
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(base + "quran/2.mp3", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
    }

    @Test
    fun aSurahLeftPartWayShowsItsPlaceWhenNothingIsPlaying() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val base = StubServer.start()
        ExoNotificationData.QURAN_STREAM_LIST = arrayListOf(
            QuranStreamModel("1", "Al-Fatiha", base + "quran/1.mp3", "00:01:10"))
        ExoNotificationData.quran_streaming_title = "Quran Kareem"
        // as the audio service saved it when the surah was left at 30 s; no surah chosen since (position -1)
        PrefUtils.saveIslamicSettings(ApplicationProvider.getApplicationContext(), IslamicSettingsModel(
            quranStreamingPlayingId = "1", quranStreamingSeekPosition = 30_000L, quranStreamingSeekDuration = 70_000L, quranStreamingSeekCurrent = 30_000L))

        val activity = Robolectric.buildActivity(QuranStreamingPlayer::class.java).setup().get()

        assertEquals(30, activity.findViewById<SeekBar>(R.id.seekbar)!!.progress)
    }
}
