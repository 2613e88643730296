package app.faith.fitrana

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepoImp
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import faith.FaithViewModel
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer

/** The Ramzan recipes screen: the recipes the server publishes, one shown, another picked from the dropdown. */
@RunWith(RobolectricTestRunner::class)
class RecipesScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val msisdn = "03001112249"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        AppPreferences.getInstance().setProdApiType("msa")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences.getInstance().setProdApiType(null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, probe: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            if (probe()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun publishedRecipesShowAndAnotherIsPickedFromTheDropdown() {
        val server = StubServer.get()
        FaithEndpoints.widgets(server).remove("ramzan_recipe")
        val recipes = FaithEndpoints.publishWidget(server, "ramzan_recipe", "Recipes", 1, arrayOf("Haleem", "Pakora"), intArrayOf(2, 1))
        val cards = recipes.getAsJsonArray("carouselWidgetList")
        cards[0].asJsonObject.addProperty("description", "Slow-cooked wheat and meat")
        cards[1].asJsonObject.addProperty("description", "Gram-flour fritters")
        val http = provideKtorHttpClient()
        val vm = FaithViewModel(
            FaithSectionRepoImp(context, http, CustomKtorRequest(context, http)),
            LansalorRemoteDataSource(context), PrayerTimingRemoteDataSource(context), SeharIftarTimingsRemoteDataSource(context)
        )
        compose.setContent { RecipesRoute(vm, TilesListItem(tileName = "Ramzan Recipes")) {} }

        await("the first recipe") { shown("Slow-cooked wheat and meat") }
        compose.mainClock.advanceTimeBy(600)
        compose.onAllNodes(hasText("Haleem"))[0].performClick() // the capsule (the title below repeats it)
        await("the dropdown") { shown("Pakora") }
        compose.onNode(hasText("Pakora")).performClick()
        await("the picked recipe") { shown("Gram-flour fritters") }
    }
}
