package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.islamic.activities.PrayerTimings
import com.galbenia.jazzworld.usecase.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DashboardWidgetEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer

/** The legacy home's dashboard list: one row per widget the backend publishes for the number; the button grid's row shows its tiles, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
class DynamicDashboardRowsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theDashboardListShowsARowPerPublishedWidget() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441601"
        TestSession.signIn(msisdn, "prepaid", "jazz")
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "p04-rows-games", "Generic carousel widget-Games", "Top games", 1, msisdn)
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "p04-rows-deals", "Generic carousel widget-Discounts", "Deals of the day", 2, msisdn)
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "p04-rows-grid", "Button grid widget", "Faith", 3, msisdn)
        DashboardWidgetEndpoints.publish(StubServer.get(), "p04-rows-grid", "Prayer Timings", "prayer_timings")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        val list = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView
        val end = System.currentTimeMillis() + 15_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        val headings = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.widgetName)?.text?.toString()
        }
        assertTrue(headings.toString(), headings.containsAll(listOf("Top games", "Deals of the day")))
        // in the widgets' sort order
        assertTrue(headings.indexOf("Top games") < headings.indexOf("Deals of the day"))

        // the button grid's row draws its tiles; a tile opens its screen
        var tile: TextView? = null
        val until = System.currentTimeMillis() + 15_000
        while (tile == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            tile = list.findViewById<RecyclerView>(R.id.recycler_custom_tiles)?.findViewById<TextView>(R.id.tv_tile_name)?.takeIf { it.text.toString() == "Prayer Timings" }
            Thread.sleep(20)
        }
        var tap: View = tile ?: throw AssertionError("the grid shows no tile")
        while (!tap.hasOnClickListeners()) tap = tap.parent as View
        tap.performClick()
        assertEquals(PrayerTimings::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
