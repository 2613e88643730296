package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import app.util.buildCarouselCacheKey
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DashboardWidgetEndpoints
import stubserver.StubServer

/** The home screen's big-image carousel: its items come from the stand-in backend for the signed-in number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeCarouselTest {


    @Before
    fun signIn() {
        // The device is on Wi-Fi.
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03001234567")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Asks the app's data source for the carousel of widgetIds and waits for its answer on the main thread. */
    private fun load(widgetIds: String): ArrayList<CarousalWidgetIdList>? {
        var answer: Any? = null
        CarousalWidgetBigImageRemoteDataSource(ApplicationProvider.getApplicationContext()).callApiBigImageSectionData(
            WidgetModel(widgetId = widgetIds, widgetType = "Big Image"), widgetIds,
            object : OnCarousalWidgetListeners {
                override fun onCarousalWidgetSuccess(dynamicDashboardCarousalResponse: ArrayList<CarousalWidgetIdList>?) {
                    answer = dynamicDashboardCarousalResponse
                }

                override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
                    answer = "failed: $errorText"
                }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        return answer as? ArrayList<CarousalWidgetIdList> ?: throw AssertionError("no carousel: $answer")
    }

    @Test
    fun bigImageCarouselShowsTheItemsPublishedForItsWidget() {
        val server = StubServer.get()
        DashboardWidgetEndpoints.publish(server, "31", "Weekly mega offer", "offers")
        DashboardWidgetEndpoints.publish(server, "31", "Play and win", "games")
        DashboardWidgetEndpoints.publish(server, "32", "Other widget", "support")

        val lists = load("31")
        assertEquals(listOf("31"), lists!!.map { it.widgetId })
        assertEquals(listOf("Weekly mega offer", "Play and win"), lists[0].widgetList!!.map { it.title })
        assertEquals("offers", lists[0].widgetList!![0].deeplinkIdentifier)

        // Within its cache lifetime the carousel is served from the cache (written in the background), without a new request.
        val context = ApplicationProvider.getApplicationContext<Application>()
        val key = buildCarouselCacheKey(context, "BigImage", "31")
        val end = System.currentTimeMillis() + 5_000
        while (NetworkCacheManager.getCacheData(context, DynamicDashboardCarousalResponse::class.java, key, 60 * 60_000L, 0L)?.data == null
            && System.currentTimeMillis() < end) Thread.sleep(20)
        DashboardWidgetEndpoints.publish(server, "31", "Added later", "offers")
        assertEquals(2, load("31")!![0].widgetList!!.size)
    }

    @Test
    fun bigImageCarouselLoadsOverUnsignedRequests() {
        // Requests go out unsigned ("mono"): the plain answer's data is shown.
        AppPreferences.getInstance().initPreferences(ApplicationProvider.getApplicationContext())
        AppPreferences.getInstance().setProdApiType("mono")
        try {
            DashboardWidgetEndpoints.publish(StubServer.get(), "33", "Plain offer", "offers")
            assertEquals(listOf("Plain offer"), load("33")!![0].widgetList!!.map { it.title })
        } finally {
            AppPreferences.getInstance().setProdApiType(null)
        }
    }
}
