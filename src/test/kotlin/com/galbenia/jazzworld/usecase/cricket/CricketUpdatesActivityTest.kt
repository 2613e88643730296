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
import stubserver.CricketEndpoints
import stubserver.StubServer

/** The legacy cricket updates screen on the cricket data service's stand-in (its address and key from the app's remote configuration): live score cards, the schedule and the points table. */
@RunWith(RobolectricTestRunner::class)
class CricketUpdatesActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun serviceIsConfigured() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val url = StubServer.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, url)
        server = StubServer.get()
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
        // the project's remote configuration names the main series (parameters.json)
        CricketEndpoints.publish(server, "1240", 91301, 1, "2026-12-15 14:00", "T20 1 of 3", "Lahore P13", "Karachi P13")
        CricketEndpoints.ball(server, 91301, "Babar", "Shaheen", 4, false)
        CricketEndpoints.ball(server, 91301, "Babar", "Shaheen", 1, false)
        CricketEndpoints.ball(server, 91301, "Fakhar", "Shaheen", 0, true)
        CricketEndpoints.ball(server, 91301, "Rizwan", "Shaheen", 6, false)

        val updates = openUpdates()
        val list = updates.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor("the live match") { (list.adapter?.itemCount ?: 0) > 0 }
        val row = list.row(0)
        assertEquals("Lahore P13  11/1 (0.4)", row.text(R.id.cricket_team_one))
        row.performClick()

        val card = follow(updates, LiveScoreCardsActivity::class.java)
        waitFor("the score card") { card.findViewById<TextView>(R.id.live_score_team_one)?.text?.isNotEmpty() == true }
        assertEquals("Lahore P13  11/1 (0.4)", card.window.decorView.text(R.id.live_score_team_one))
        assertEquals("Babar 5   Rizwan 6", card.window.decorView.text(R.id.live_score_batsmen))
        assertEquals("Shaheen 1-11 (0.4)", card.window.decorView.text(R.id.live_score_bowler))
    }

    @Test
    fun theScheduleListsTheSeriesMatches() {
        CricketEndpoints.publish(server, "1237", 91311, 3, "2026-12-20 14:00", "ODI 1 of 2", "Quetta P13", "Multan P13")
        CricketEndpoints.publish(server, "1237", 91312, 3, "2026-12-20 19:00", "ODI 2 of 2", "Peshawar P13", "Islamabad P13")

        val updates = openUpdates()
        updates.findViewById<View>(R.id.cricket_match_schedule)!!.performClick()
        val schedule = follow(updates, MatchScheduleActivity::class.java)
        val list = schedule.findViewById<RecyclerView>(R.id.recyclerview_match_Schedule)!!
        waitFor("the schedule") {
            (0 until (list.adapter?.itemCount ?: 0)).any { list.row(it).text(R.id.match_schedule_date) == "2026-12-20" }
        }
        val day = (0 until list.adapter!!.itemCount).map { list.row(it) }.first { it.text(R.id.match_schedule_date) == "2026-12-20" }
        assertTrue(day.text(R.id.match_schedule_one), day.text(R.id.match_schedule_one).endsWith("Quetta P13 vs Multan P13  ODI 1 of 2"))
        assertTrue(day.text(R.id.match_schedule_two), day.text(R.id.match_schedule_two).endsWith("Peshawar P13 vs Islamabad P13  ODI 2 of 2"))
    }

    @Test
    fun thePointsTableCountsTheResults() {
        CricketEndpoints.publish(server, "1237", 91321, 1, "2026-12-10 14:00", "T20", "Hyderabad P13", "Sialkot P13")
        CricketEndpoints.result(server, 91321, "Hyderabad P13", "Hyderabad P13 won by 5 runs")
        CricketEndpoints.publish(server, "1237", 91322, 1, "2026-12-11 14:00", "T20", "Sialkot P13", "Hyderabad P13")
        CricketEndpoints.result(server, 91322, "Hyderabad P13", "Hyderabad P13 won by 2 wickets")

        val updates = openUpdates()
        updates.findViewById<View>(R.id.cricket_points_table)!!.performClick()
        val table = follow(updates, PointsTableActivity::class.java)
        val list = table.findViewById<RecyclerView>(R.id.recyclerview_tableOne)!!
        waitFor("the points table") { (list.adapter?.itemCount ?: 0) > 0 }
        val lines = (list.row(0) as android.view.ViewGroup).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text.toString() } }
        assertTrue(lines.toString(), lines.contains("Hyderabad P13  2  2  0  0  4  0.0"))
        assertTrue(lines.toString(), lines.contains("Sialkot P13  2  0  2  0  0  0.0"))
    }
}
