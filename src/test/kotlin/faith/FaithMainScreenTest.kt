package faith

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepoImp
import com.galbenia.jazzworld.data.network.genericapis.faith.LansalorRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppPreferences
import java.time.Duration
import java.time.LocalDate
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The faith main screen: the chosen city's prayer times from the server, and a faith tile handed on to open. */
@RunWith(RobolectricTestRunner::class)
class FaithMainScreenTest {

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
    private val msisdn = "03001112248"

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
    fun prayerTimesFromTheServerAreShownAndATappedTileIsHandedOn() {
        val server = StubServer.get()
        val defaults = FaithEndpoints.widgets(server).remove("faith_revamp")
        FaithEndpoints.publishWidget(server, "faith_revamp", "Prayer times", 1, arrayOf("Namaz"), intArrayOf(1))
            .addProperty("widgetTypeFormated", "Widget_Namaz_Timings")
        val tiles = FaithEndpoints.publishWidget(server, "faith_revamp", "Faith", 2, arrayOf("Qibla", "Quran"), intArrayOf(1, 2))
        tiles.addProperty("widgetTypeFormated", "Widget_Selfcare_Menu_Faith")
        tiles.getAsJsonArray("carouselWidgetList")[0].asJsonObject.addProperty("deeplinkIdentifier", NavRoutes.qiblaRoute())
        PrefUtils.saveIslamicSettings(
            context,
            IslamicSettingsModel(
                fiqahName = "Hanfia", isPrayerAlertOn = true, isFajrOn = true, isZoharOn = true, isAsarOn = true,
                isMaghribOn = true, isEshaOn = true,
                selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Lahore", cityCode = "LHE"))
            )
        )
        PrefUtils.putBoolean(context, "showIslamSetting", false)
        val http = provideKtorHttpClient()
        val vm = FaithViewModel(
            FaithSectionRepoImp(context, http, CustomKtorRequest(context, http)),
            LansalorRemoteDataSource(context), PrayerTimingRemoteDataSource(context), SeharIftarTimingsRemoteDataSource(context)
        )
        var opened: CarouselWidgetList? = null
        compose.setContent { FaithMainRoute(vm, {}, NavRoutes.faithRoute()) { opened = it } }

        val expected = FaithEndpoints.times(FaithEndpoints.cities(server)["LHE"], LocalDate.now(), true)
        val fajr = AppUtils.formatTime24to12(FaithEndpoints.clock(expected[0]))
        val isha = AppUtils.formatTime24to12(FaithEndpoints.clock(expected[5]))
        await("the day's prayer times") { shown(fajr) && shown(isha) }

        compose.onNode(hasContentDescription("faith_revamp-Faith-1_${NavRoutes.qiblaRoute()}")).performClick()
        await("the tile handed on") { opened != null }
        assertEquals("Qibla", opened?.title)
        assertEquals(NavRoutes.qiblaRoute(), opened?.deeplinkIdentifier)
        // the stand-in's own faith home again, for the tests after this one
        FaithEndpoints.widgets(server)["faith_revamp"] = defaults
    }
}
