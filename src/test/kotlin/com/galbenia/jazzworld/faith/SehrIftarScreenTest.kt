package com.galbenia.jazzworld.faith

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.shared.utils.PrefUtils
import java.time.Duration
import java.time.LocalDate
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
import welvetix.WelveTixScreen

/** The sehr/iftar tile's screen (the dashboard graph's sehr_iftar destination): the day's times for the user's city. */
@RunWith(RobolectricTestRunner::class)
class SehrIftarScreenTest {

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
    private val msisdn = "03001112291"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        RootValues.getInstance().islamicConfiguration = IslamicConfiguration(ramzanFlag = "1")
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        RootValues.getInstance().islamicConfiguration = null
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
    fun todaysSehrAndIftarOfTheUsersCityAreShown() {
        PrefUtils.saveIslamicSettings(
            context,
            IslamicSettingsModel(
                fiqahName = "Hanfia", isPrayerAlertOn = false,
                selectedLocationModel = LocationSettingModel("Pakistan", City(cityName = "Karachi", cityCode = "KHI"))
            )
        )
        PrefUtils.putBoolean(context, "showIslamSetting", false)
        compose.setContent { WelveTixScreen(TilesListItem(tileName = "Sehr o Iftar")) {} }

        val today = FaithEndpoints.times(FaithEndpoints.cities(StubServer.get())["KHI"], LocalDate.now(), "Hanfia")
        val sehr = FaithEndpoints.clock(today[0])
        val iftar = FaithEndpoints.clock(today[4])
        await("today's sehr and iftar") { shown(LocalDate.now().toString()) && shown(sehr) && shown(iftar) }
        await("the screen's title") { shown("Sehr o Iftar") }
    }
}
