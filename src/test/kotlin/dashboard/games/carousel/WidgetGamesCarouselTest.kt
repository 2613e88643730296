package dashboard.games.carousel

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.resources.EcommerceIds
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.MyWorldDashboardWidgetsRemoteDataSource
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

/** The home games widget: its games come from the stand-in backend, and tapping one hands it on with its place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class WidgetGamesCarouselTest {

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
        TestSession.signIn("03007070717")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun tappingTheSecondGameHandsItOn() {
        val server = StubServer.get()
        val widgetId = MyWorldEndpoints.publishWidget(server, "p07_games_widget", "P07 Games")
        MyWorldEndpoints.addCarouselItem(server, widgetId, "P07 Ludo")
        MyWorldEndpoints.addCarouselItem(server, widgetId, "P07 Chess")

        var answer: Any? = null
        MyWorldDashboardWidgetsRemoteDataSource(ApplicationProvider.getApplicationContext()).requestMyWorldData(
            "p07_games_widget",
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
        val widget = (answer as? MyWorldDataResponse)?.data?.widgetMainResponseList?.single()
            ?: throw AssertionError("no games widget: $answer")

        var tapped: Pair<CarouselWidgetList, Int>? = null
        compose.setContent { WidgetGamesCarousel(widget, {}, { game, index -> tapped = game to index }) }
        compose.onAllNodesWithContentDescription(EcommerceIds.brandCardDescriptionPrefix())[1].performClick()
        compose.waitForIdle()

        assertEquals("P07 Chess", tapped?.first?.title)
        assertEquals(1, tapped?.second)
    }
}
