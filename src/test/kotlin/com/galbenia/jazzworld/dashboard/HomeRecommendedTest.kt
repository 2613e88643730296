package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.recommended.RecommendedForYou
import java.time.Duration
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
import stubserver.DashboardWidgetEndpoints
import stubserver.StubServer

/** The home screen's "recommended for you" grid: it shows the items published for its widget, and tapping one hands it on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeRecommendedTest {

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

    private val msisdn = "03007074141"

    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun recommendedGridShowsItsItemsAndOpensTheTappedOne() {
        val server = StubServer.get()
        DashboardWidgetEndpoints.publish(server, "4141", "Night bundle", "night_bundle")
        DashboardWidgetEndpoints.publish(server, "4141", "Play and win", "games")

        var answer: Any? = null
        CarousalWidgetRecommmendedRemoteDataSource(ApplicationProvider.getApplicationContext()).callApiRecommendedSectionData(
            WidgetModel(widgetId = "4141", widgetType = "Recommended"), "4141",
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
        val lists = answer as? ArrayList<CarousalWidgetIdList> ?: throw AssertionError("no carousel: $answer")

        var opened: WidgetCarousalModel? = null
        // the test drives the frame clock: in the whole suite, with the clock advancing by itself, the grid's composition never got idle
        compose.mainClock.autoAdvance = false
        compose.setContent { RecommendedForYou(lists, "4141", "Recommended for you") { opened = it } }
        compose.onNodeWithText("Recommended for you").assertExists()
        // the grid's cards take no tap within half a second of the last one (the device clock starts near zero here)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithContentDescription("games").performClick()
        compose.waitForIdle()
        assertEquals("Play and win", opened?.title)
    }
}
