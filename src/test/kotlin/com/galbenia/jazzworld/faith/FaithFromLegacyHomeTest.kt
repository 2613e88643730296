package com.galbenia.jazzworld.faith

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.liberary.exonotificationservice.AudioPlayerService
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.islamic.activities.IslamicActivity
import com.galbenia.jazzworld.usecase.islamic.activities.PrayerTimings
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails.RamzanUpdateDetailsActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import config.DashboardIdentifiers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.util.Date
import java.util.Locale

/** The faith section from the legacy home (the stand-in's default home), in Ramadan: its faith tile, then the fiqh and the city, each city with its own times. */
@RunWith(RobolectricTestRunner::class)
class FaithFromLegacyHomeTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        // the home's tiles and Ramadan off again, for the next test's home
        RootValues.getInstance().tilesList = ArrayList()
        RootValues.getInstance().islamicConfiguration = null
        FaithEndpoints.publishRamadan(StubServer.get(), false)
        AudioPlayerService.player?.release() // started by the in-list player's play
        AudioPlayerService.player = null
        ExoNotifConstant.is_Audio_Playing = false
        ExoNotifConstant.PLAYING_EXO_POSITION = -1
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun texts(view: View): List<TextView> = (listOfNotNull(view as? TextView) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()))

    /** Picks [item] of the single-choice dialog that shows now. */
    private fun choose(item: String) {
        val list = await("the dialog offering $item") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d -> (d as? AlertDialog)?.listView ?: (d as? android.app.AlertDialog)?.listView }
                ?.takeIf { l -> (0 until l.adapter.count).any { l.adapter.getItem(it).toString() == item } }
        }
        shadowOf(list).performItemClick((0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next prayer's time of [city]'s timings on the stand-in (Hanfia, the default fiqah), as the faith home shows it. */
    private fun nextPrayer(city: String): String {
        val at = { day: LocalDate -> FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())[city], day, "Hanfia") }
        val now = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Date())
        val today = listOf(0, 2, 3, 4, 5).map { FaithEndpoints.clock(at(LocalDate.now())[it]) }
        return AppUtils.formatTime24to12(today.firstOrNull { it > now } ?: FaithEndpoints.clock(at(LocalDate.now().plusDays(1))[0]))
    }

    /** Waits until the prayer timings screen names [name] over [city]'s five prayers of today. */
    private fun awaitTimings(screen: ActivityController<PrayerTimings>, name: String, city: String) = await("$name's timings") {
        val t = FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())[city], LocalDate.now(), "Hanfia")
        val list = screen.get().findViewById<RecyclerView>(R.id.prayer_recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (screen.get().findViewById<TextView>(R.id.city_name_text)!!.text.toString() == name &&
            texts(list).filter { it.id == R.id.prayer_time }.map { it.text.toString() } == listOf(0, 2, 3, 4, 5).map { AppUtils.formatTime24to12(FaithEndpoints.clock(t[it])) }).takeIf { it }
    }

    /** The faith home's Prayer Timings item tapped: the screen it opens. */
    private fun openPrayerTimings(home: IslamicActivity): ActivityController<PrayerTimings> {
        val items = home.findViewById<ViewGroup>(R.id.topItemsContainer)!!
        (0 until items.childCount).map { items.getChildAt(it) }.first { it.contentDescription == DashboardIdentifiers.prayerTimings }.performClick()
        return Robolectric.buildActivity(PrayerTimings::class.java, await("the prayer timings") { shadowOf(home).nextStartedActivity }).setup().also { screens += it }
    }

    /** Waits until the faith home names [name] over [city]'s next prayer. */
    private fun awaitCity(home: IslamicActivity, name: String, city: String) = await("$name's times") {
        (home.findViewById<TextView>(R.id.cityLabel)!!.text.toString() == name &&
            home.findViewById<TextView>(R.id.y)!!.text.toString() == nextPrayer(city)).takeIf { it }
    }

    @Test
    fun theFaithTileOpensTheFaithHomeWhereEachChosenCityShowsItsOwnTimes() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // Ramadan, as the back office turns it on
        FaithEndpoints.publishRamadan(StubServer.get(), true)
        TestSession.signIn("03004449961", "prepaid", "jazz")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().also { screens += it }.get()
        val list = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        var tile: View = await("the home's faith tile") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            texts(list).lastOrNull { it.text.toString() == "Faith" }
        }
        while (!tile.hasOnClickListeners() && tile.parent is View) tile = tile.parent as View
        tile.performClick()
        val faith = await("the faith home") { shadowOf(main).nextStartedActivity }
        assertEquals(IslamicActivity::class.java.name, faith.component?.className)

        val controller = Robolectric.buildActivity(IslamicActivity::class.java, faith).setup().also { screens += it }
        val home = controller.get()
        awaitCity(home, "Islamabad", "ISB")
        // Ramadan's content: today's sehr and iftar of the city, the updates listed, one opening its details
        val isb = FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())["ISB"], LocalDate.now(), "Hanfia")
        await("today's sehr and iftar") { (home.findViewById<TextView>(R.id.sehrTimeText)!!.text.toString() == " " + AppUtils.formatTime24to12(FaithEndpoints.clock(isb[0])) &&
            home.findViewById<TextView>(R.id.aftarTimeText)!!.text.toString() == " " + AppUtils.formatTime24to12(FaithEndpoints.clock(isb[4]))).takeIf { it } }
        val updates = home.findViewById<RecyclerView>(R.id.recycleview)!!
        await("the Ramadan updates") { updates.adapter?.takeIf { it.itemCount == FaithEndpoints.ramadanUpdates(StubServer.get()).size } }
        updates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        updates.layout(0, 0, 1080, 1920)
        // the Quran row's in-list player shows the first surah; its play starts the player
        val quran = FaithEndpoints.ramadanUpdates(StubServer.get()).indexOfFirst { it.get("categoryIdentifier").asString == "quran_streaming" }
        val surah = FaithEndpoints.quranStreams(StubServer.get())[0]
        await("the Quran row's surah") { updates.findViewHolderForAdapterPosition(quran)!!.itemView.takeIf { it.findViewById<TextView>(R.id.surahNumText)!!.text.toString() == "${surah[0]}. ${surah[1]}" } }
            .findViewById<View>(R.id.playButton)!!.performClick()
        assertEquals(AudioPlayerService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        updates.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(RamzanUpdateDetailsActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
        choose(app.getString(R.string.hanafi))
        choose("Lahore")
        awaitCity(home, "Lahore", "LHE")

        home.findViewById<View>(R.id.button_refresh_cricket_updates)!!.performClick()
        choose(app.getString(R.string.hanafi))
        choose("Karachi")
        awaitCity(home, "Karachi", "KHI")

        // a city picked on the prayer timings screen: that screen, the faith home and the screen opened again show it
        var timings = openPrayerTimings(home)
        controller.pause()
        awaitTimings(timings, "Karachi", "KHI")
        timings.get().findViewById<View>(R.id.city_name_text)!!.performClick()
        choose("Lahore")
        awaitTimings(timings, "Lahore", "LHE")
        timings.pause().stop().destroy()
        controller.resume()
        awaitCity(home, "Lahore", "LHE")
        timings = openPrayerTimings(home)
        awaitTimings(timings, "Lahore", "LHE")
    }
}
