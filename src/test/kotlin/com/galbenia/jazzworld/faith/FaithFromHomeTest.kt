package com.galbenia.jazzworld.faith

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onAncestors
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import com.galbenia.jazzworld.usecase.islamic.streamingnew.QuranStreamingPlayer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import stubserver.FaithEndpoints
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import java.util.TimeZone
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadService
import navigation.NavRoutes
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.security.Security
import java.time.Duration

/** The faith section from the declarative home, as a signed-in user taps its way in (the stand-in's default home). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FaithFromHomeTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val zone = TimeZone.getDefault()

    @get:Rule(order = 0)
    val storedSession = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
                // the device's zone: early morning there, so that today's prayers are still ahead
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((39 - LocalTime.now(ZoneOffset.UTC).hour) % 24 - 12)))
                System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
                TestSession.signIn("923001161001")
                val cm = app.getSystemService(ConnectivityManager::class.java)!!
                val caps = ShadowNetworkCapabilities.newInstance()
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AudioPlayerService.player?.release()
        AudioPlayerService.player = null
        ExoNotifConstant.is_Audio_Playing = false // set by the recitation's play, as a fresh start has it
        ExoNotifConstant.PLAYING_EXO_POSITION = -1
        ExoNotificationData.QURAN_STREAM_LIST = ArrayList()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        Security.removeProvider("BC")
        TimeZone.setDefault(zone)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        println(compose.onAllNodes(isRoot(), true).printToString(Int.MAX_VALUE))
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(m: SemanticsMatcher) = compose.onAllNodes(m, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun tap(m: SemanticsMatcher) = compose.onAllNodes(m).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** The home's faith grid, then one of its tiles (scrolled to); a tap counts from 500 ms after the start. */
    private fun openFromHome(tile: String) {
        await("the home's faith grid") { shown(hasContentDescription("faith")) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasContentDescription("faith") or hasContentDescription(tile))).onFirst()
            .performScrollToNode(hasContentDescription(tile))
        tap(hasContentDescription(tile))
    }

    /** Today's Zuhr in Lahore, as the stand-in works it out (Hanfia, the default fiqah). */
    private fun lahoreZuhr(): LocalTime =
        LocalTime.parse(FaithEndpoints.clock(FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())["LHE"], LocalDate.now(), "Hanfia")[2]))

    /** On the prayer timings: change the location to Lahore, Pakistan. */
    private fun chooseLahore() {
        await("the prayer timings") { shown(hasText("Change Location")) }
        tap(hasContentDescription("Edit"))
        for (step in listOf("Select Country", "Pakistan", "Select City", "Lahore", "DONE")) {
            await(step) { shown(hasText(step)) }
            // the text, or the nearest clickable box that holds it
            val text = compose.onAllNodes(hasText(step), useUnmergedTree = true).onFirst()
            (if (SemanticsActions.OnClick in text.fetchSemanticsNode().config) text else text.onAncestors().filter(hasClickAction()).onFirst())
                .performSemanticsAction(SemanticsActions.OnClick)
        }
    }

    @Test
    fun theFaithTileOpensTheFaithHome() {
        openFromHome("faith")
        // the faith home's prayer tracker, and its first question: the user's city
        await("the faith home") { shown(hasText("Next prayer in")) && shown(hasText("Please choose your city")) }
        // its stories card (scrolled to): the stand-in's stories file listed
        val card = hasContentDescription("_" + NavRoutes.islamicStoriesRoute(), substring = true)
        val home = hasScrollToNodeAction() and hasAnyDescendant(hasText("Next prayer in"))
        await("the faith home's stories card") { runCatching { compose.onAllNodes(home).onFirst().performScrollToNode(card) }.isSuccess }
        tap(card)
        val stories = FaithEndpoints.stories(StubServer.get())
        await("the stories") { shown(hasText(stories[0][2])) && shown(hasText(stories[1][2])) }
    }

    @Test
    fun theBottomBarsExploreTabOffersTheFaithHome() {
        await("the bottom bar") { shown(hasContentDescription(NavRoutes.exploreRoute())) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.mainClock.advanceTimeBy(600)
        tap(hasContentDescription(NavRoutes.exploreRoute()))
        val label = hasAnyAncestor(isDialog()) and hasText("Faith")
        await("the explore pop-up's faith tile") { shown(label) }
        // the tile's icon box, just above its name
        val name = compose.onAllNodes(label, useUnmergedTree = true).onFirst().fetchSemanticsNode().boundsInRoot
        compose.onAllNodes(hasAnyAncestor(isDialog()) and hasClickAction() and SemanticsMatcher("above the name") {
            it.boundsInRoot.center.x in name.left..name.right && it.boundsInRoot.bottom <= name.top + 1
        }, useUnmergedTree = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        await("the faith home") { shown(hasText("Next prayer in")) }
    }

    @Test
    fun theQuranTileDownloadsTheContentWhichTheReaderShows() {
        openFromHome("quran_reading")
        await("the reader's download offer") { shown(hasText("Quran Kareem")) && shown(hasText("Download")) }
        // the button's own semantics click is an empty one: a touch reaches its handler
        compose.onAllNodes(hasText(app.getString(R.string.download).uppercase())).onFirst().performClick()
        var intent: Intent? = null
        await("the download") { intent = shadowOf(app).nextStartedService?.takeIf { it.component?.className == DownloadService::class.java.name }; intent != null }
        // the system runs the started service
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
        val verse = FaithEndpoints.quranVerses(StubServer.get())[0]
        await("the downloaded verses") { shown(hasText(verse[4])) && shown(hasText(verse[5])) }
    }

    @Test
    fun aChosenCityShowsItsPrayerTimes() {
        openFromHome("prayer_timings")
        chooseLahore()
        val zuhr = lahoreZuhr().format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))
        await("Lahore's times") { shown(hasText("Lahore,Pakistan", substring = true)) && shown(hasText(zuhr)) }
    }

    @Test
    fun aSurahOfTheRecitationPlays() {
        openFromHome("quran_streaming")
        var intent: Intent? = null
        await("the recitation screen") { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(QuranStreamingPlayer::class.java.name, intent!!.component?.className)
        val player = Robolectric.buildActivity(QuranStreamingPlayer::class.java, intent).setup().get()
        val list = player.findViewById<RecyclerView>(R.id.notificationRecycler)!!
        await("the surahs") { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("Al-Baqarah", player.findViewById<TextView>(R.id.audioNameText)!!.text.toString())
        val service = shadowOf(player).nextStartedService
        assertEquals(AudioPlayerService::class.java.name, service.component!!.className)
        // the system runs the started service: the surah's audio plays, then Next plays the following one
        Robolectric.buildService(AudioPlayerService::class.java, service).create().startCommand(0, 1)
        await("Al-Baqarah playing") { AudioPlayerService.player?.isPlaying == true && AudioPlayerService.player?.currentWindowIndex == 1 }
        player.findViewById<View>(R.id.nextButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("Al-Imran", player.findViewById<TextView>(R.id.audioNameText)!!.text.toString())
        Robolectric.buildService(AudioPlayerService::class.java, shadowOf(player).nextStartedService).create().startCommand(0, 1)
        await("Al-Imran playing") { AudioPlayerService.player?.playWhenReady == true && AudioPlayerService.player?.currentWindowIndex == 2 }
    }

    @Test
    fun aPrayerAlertSwitchedOnSetsItsAlarm() {
        openFromHome("prayer_timings")
        chooseLahore()
        // the rows come with the timings' answer, after the chosen city's name
        val zuhr = lahoreZuhr().format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))
        await("Lahore's times") { shown(hasText("Lahore,Pakistan", substring = true)) && shown(hasText(zuhr)) }
        val zuhrRow = compose.onAllNodes(hasText("Zuhr"), useUnmergedTree = true).onFirst().fetchSemanticsNode().boundsInRoot
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("on Zuhr's row") { it.boundsInRoot.center.y in zuhrRow.top..zuhrRow.bottom })
            .onFirst().performSemanticsAction(SemanticsActions.OnClick)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val at = LocalDate.now().atTime(lahoreZuhr()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        await("Zuhr's alarm") { alarms.scheduledAlarms.any { it.triggerAtTime == at } }
    }
}
