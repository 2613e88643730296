package com.galbenia.jazzworld.usecase.cricket

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import com.galbenia.jazzworld.usecase.cricket.livescorecards.LiveScoreCardsActivity
import com.galbenia.jazzworld.usecase.cricket.matchschedule.MatchScheduleActivity
import com.galbenia.jazzworld.usecase.cricket.pointstable.PointsTableActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The legacy cricket updates screen on the cricket data service's stand-in (its address and key from the app's remote configuration)
 * and its default matches: live score cards, the schedule and the points table.
 */
@RunWith(RobolectricTestRunner::class)
class CricketUpdatesActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun serviceIsConfigured() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun clear() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(android.widget.FrameLayout(context), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The updates screen, and the screen its button (or a match's row) opens, built from the intent it started. */
    private fun openUpdates() = Robolectric.buildActivity(CricketUpdatesActivity::class.java).setup().get()

    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component?.className)
        return Robolectric.buildActivity(type, started.intent).setup().get()
    }

    @Test
    fun aLiveMatchOpensItsScoreCard() {
        // the stand-in's default live match (home-dashboard.json) of the main series the project's remote configuration names (parameters.json)
        val updates = openUpdates()
        val list = updates.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor("the live match") { (list.adapter?.itemCount ?: 0) > 0 }
        val row = list.row(0)
        assertEquals("Lahore  11/0 (0.4)", row.text(R.id.cricket_team_one))
        row.performClick()

        val card = follow(updates, LiveScoreCardsActivity::class.java)
        waitFor("the score card") { card.findViewById<TextView>(R.id.live_score_team_one)?.text?.isNotEmpty() == true }
        assertEquals("Lahore  11/0 (0.4)", card.window.decorView.text(R.id.live_score_team_one))
        assertEquals("Fakhar 5   Abdullah 6", card.window.decorView.text(R.id.live_score_batsmen))
        assertEquals("Imad 0-11 (0.4)", card.window.decorView.text(R.id.live_score_bowler))
    }

    @Test
    fun theScheduleListsTheSeriesMatches() {
        // the stand-in's default matches of the series the schedule asks for
        val updates = openUpdates()
        updates.findViewById<View>(R.id.cricket_match_schedule)!!.performClick()
        val schedule = follow(updates, MatchScheduleActivity::class.java)
        val list = schedule.findViewById<RecyclerView>(R.id.recyclerview_match_Schedule)!!
        waitFor("the schedule") {
            (0 until (list.adapter?.itemCount ?: 0)).any { list.row(it).text(R.id.match_schedule_date) == "2026-02-20" }
        }
        val day = (0 until list.adapter!!.itemCount).map { list.row(it) }.first { it.text(R.id.match_schedule_date) == "2026-02-20" }
        assertTrue(day.text(R.id.match_schedule_one), day.text(R.id.match_schedule_one).endsWith("Quetta vs Multan  ODI 1"))
        assertTrue(day.text(R.id.match_schedule_two), day.text(R.id.match_schedule_two).endsWith("Peshawar vs Islamabad  ODI 2"))
    }

    @Test
    fun thePointsTableCountsTheResults() {
        // the stand-in's default results of the series the table asks for
        val updates = openUpdates()
        updates.findViewById<View>(R.id.cricket_points_table)!!.performClick()
        val table = follow(updates, PointsTableActivity::class.java)
        val list = table.findViewById<RecyclerView>(R.id.recyclerview_tableOne)!!
        waitFor("the points table") { (list.adapter?.itemCount ?: 0) > 0 }
        val lines = (list.row(0) as android.view.ViewGroup).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text.toString() } }
        assertTrue(lines.toString(), lines.contains("Multan  2  2  0  0  4  0.0"))
        assertTrue(lines.toString(), lines.contains("Peshawar  2  1  1  0  2  0.0"))
    }
}
