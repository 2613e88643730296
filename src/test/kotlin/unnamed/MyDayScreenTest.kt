package unnamed

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import app.resources.DailyScreenIds
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.MyWorldEndpoints
import stubserver.StubServer

/**
 * The My Day screen shows the story card of the audio widget and the weather card of the weather widget My World
 * publishes (widgets with pictures); the weather request waits for the device's location, which this test does not
 * set, so only the card is checked.
 */
@RunWith(RobolectricTestRunner::class)
class MyDayScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            AppPreferences.getInstance().setProdApiType("msa")
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun offline() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    private fun storyCardShown() =
        compose.onAllNodes(hasContentDescription(DailyScreenIds.myDayStoryCardButton)).fetchSemanticsNodes().isNotEmpty()

    private fun weatherCardShown() =
        compose.onAllNodes(hasContentDescription(DailyScreenIds.myDayUsernameButton)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theScreenShowsTheStoryCardAndTheWeatherCardOfThePublishedWidgets() {
        val server = StubServer.get()
        MyWorldEndpoints.audioKey(server, "p12-screen-key")
        MyWorldEndpoints.addStream(server, "P12 screen story", "https://streams.example/p12-screen")
        MyWorldEndpoints.publishWidget(server, "p12-screen-audio", "specific_widget_for_audio", "Stories", 9,
            """{"thirdPartyAPI":[{"url":"https://audio.example/audio/streams","header":{"HeaderValue":"p12-screen-key"}}]}""")
        MyWorldEndpoints.addImage(server, "p12-screen-audio", "https://img.example/p12-screen.png")
        MyWorldEndpoints.weatherAccount(server, "p12-screen", "w3ather")
        MyWorldEndpoints.publishWidget(server, "p12-screen-weather", "specific_widget_for_weather", "Weather", 11,
            """{"thirdPartyAPI":[{"url":"${StubServer.url()}weather/nowcast","header":{"type1":"p12-screen","type2":"w3ather"}}]}""")
        MyWorldEndpoints.addImage(server, "p12-screen-weather", "https://img.example/p12-screen-weather.png")

        compose.setContent { MyDayScreen(onBackClicked = {}, onProfileImageClicked = {}) }
        val end = System.currentTimeMillis() + 15_000
        while (!(storyCardShown() && weatherCardShown()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertTrue(storyCardShown())
        assertTrue(weatherCardShown())
    }

    @Test
    fun aRecipeWidgetWithoutCarouselItemsStillShowsItsCard() {
        val server = StubServer.get()
        MyWorldEndpoints.publishWidget(server, "p12-screen-recipe", "specific_widget_for_today_recipe", "Recipe", 10, "{}")
        MyWorldEndpoints.addImage(server, "p12-screen-recipe", "https://img.example/p12-screen-recipe.png")
        try {
            compose.setContent { MyDayScreen(onBackClicked = {}, onProfileImageClicked = {}) }
            val recipeCard = hasContentDescription(DailyScreenIds.myDayRecipeViewMoreIconButton)
            val end = System.currentTimeMillis() + 15_000
            while (compose.onAllNodes(recipeCard).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                compose.mainClock.advanceTimeByFrame()
                Thread.sleep(20)
            }
            assertTrue(compose.onAllNodes(recipeCard).fetchSemanticsNodes().isNotEmpty())
        } finally {
            MyWorldEndpoints.unpublishWidget(server, "p12-screen-recipe")
        }
    }
}
