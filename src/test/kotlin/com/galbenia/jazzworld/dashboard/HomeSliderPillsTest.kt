package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.MyWorldDashboardWidgetsRemoteDataSource
import dashboard.carousel.WidgetCarousalSliderPills
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.MyWorldEndpoints
import stubserver.StubServer

/** The home screen's slider-pills widget: it shows the carousel items the stand-in backend publishes for it, and a tap hands the item on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeSliderPillsTest {

    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007071414")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun sliderPillsShowTheItemsPublishedForTheWidget() {
        val server = StubServer.get()
        val widgetId = MyWorldEndpoints.publishWidget(server, "p07_home_pills", "P07 Quick links")
        MyWorldEndpoints.addCarouselItem(server, widgetId, "P07 Buy a bundle")
        MyWorldEndpoints.addCarouselItem(server, widgetId, "P07 Pay a bill")

        var answer: Any? = null
        MyWorldDashboardWidgetsRemoteDataSource(ApplicationProvider.getApplicationContext()).requestMyWorldData(
            "p07_home_pills",
            object : MyWorldDashboardWidgetsRemoteDataSource.OnMyWorldDataListener {
                override fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse?) {
                    answer = result
                }

                override fun onMyWorldDataListenerFailure(errorCode: String?) {
                    answer = "failed: $errorCode"
                }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val widget = (answer as? MyWorldDataResponse ?: throw AssertionError("no widgets: $answer"))
            .data!!.widgetMainResponseList!!.single()

        // the row scrolls by itself without end: the clock is held so the test can look at it
        compose.mainClock.autoAdvance = false
        var tapped: CarouselWidgetList? = null
        compose.setContent {
            WidgetCarousalSliderPills(widget, onWidgetClicked = {}, onCarouselItemClick = { item, _ -> tapped = item })
        }
        compose.mainClock.advanceTimeByFrame()
        compose.onAllNodesWithText("P07 Buy a bundle").onFirst().assertExists()
        compose.onAllNodesWithText("P07 Pay a bill").onFirst().performClick()
        compose.mainClock.advanceTimeByFrame()
        assertEquals("P07 Pay a bill", tapped?.title)
    }
}
