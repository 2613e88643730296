package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import app.util.RootValues
import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.myaccount.MyAccountRepositoryImpl
import app.myaccount.MyAccountViewModel
import app.myaccount.SyleRoUiData
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.IslamicRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.LoginRepository
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.SwitchNumberRepository
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.pin_puk.PinkPukDialog
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp
import com.galbenia.jazzworld.shared.domain.dashboard.DashboardWidgetRepository
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/**
 * The account page lists the server's rows for a postpaid number; its rows open their routes and the bill details.
 * Its PIN & PUK row shows the SIM's codes as the server keeps them; a setting's switch turns it on (and off) at the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccountHomeRouteTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660388"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theAccountPageListsItsRowsAndOpensBillDetails() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val token = TestSession.signIn(number, "postpaid")

        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val dashboard = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))
        val account = MyAccountViewModel(MyAccountRepositoryImpl(app, MyAccountRemoteDataSourceImp(app)))
        val routes = mutableListOf<String>()
        compose.setContent {
            MyAccountHomeRoute(account, dashboard, onBackPressed = {}, navigateToPublicScreen = { routes += "bill details" },
                onLogOutClicked = {}, navigateToScreenWithRoute = { routes += it }, onBottomBackNavBackPress = {})
        }
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodesWithText("My History").fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // A postpaid number is not shown the prepaid roaming row, but its own roaming rows and international dialling.
        assertTrue(compose.onAllNodesWithText("International Roaming").fetchSemanticsNodes().isEmpty())
        listOf("International Dialling", "International Roaming Voice", "International Roaming Data").forEach { compose.onNodeWithText(it).assertExists() }
        // The rows' click modifier ignores a click within 500 ms of elapsed time 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onNodeWithText("My History").performClick()
        compose.onNodeWithText(app.getString(R.string.bill_details)).performClick()
        compose.waitForIdle()
        assertEquals(listOf(NavRoutes.historyRoute(), "bill details"), routes)

        // International dialling's and voice roaming's switches turn each on at the server, then off again; the switch shows each.
        val settings = AccountEndpoints.settings(StubServer.get(), number)
        for ((title, type) in listOf("International Dialling" to "ID", "International Roaming Voice" to "IR-Postpaid-Voice")) for (state in listOf("1", "0")) {
            val setting = isToggleable() and hasAnyAncestor(hasText(title))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            compose.onNode(setting).performClick()
            val shown = setting and if (state == "1") isOn() else isOff()
            val until = System.currentTimeMillis() + 15_000
            while ((settings[type] != state || compose.onAllNodes(shown).fetchSemanticsNodes().isEmpty()) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertEquals(state, settings[type])
            compose.onNode(shown).assertExists()
        }
    }

    @Test
    fun thePinAndPukRowShowsTheSimsCodes() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val prepaid = "03006660389"
        val token = TestSession.signIn(prepaid)
        val codes = AccountEndpoints.simCodes(StubServer.get(), prepaid)

        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val dashboard = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))
        val account = MyAccountViewModel(MyAccountRepositoryImpl(app, MyAccountRemoteDataSourceImp(app)))
        compose.setContent {
            MyAccountHomeRoute(account, dashboard, onBackPressed = {}, navigateToPublicScreen = {},
                onLogOutClicked = {}, navigateToScreenWithRoute = {}, onBottomBackNavBackPress = {})
        }
        awaitText("PIN & PUK")
        // The rows' click modifier ignores a click within 500 ms of elapsed time 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onNodeWithText("PIN & PUK").performClick()
        awaitText("PIN 1: ${codes["pin1"]}")
        compose.onNodeWithText("PIN 2: ${codes["pin2"]}").assertExists()
        compose.onNodeWithText("PUK 1: ${codes["puk1"]}").assertExists()
    }

    @Test
    fun thePinAndPukDialogWithoutTheSimsCodesShowsNoNullText() {
        compose.setContent { PinkPukDialog(SyleRoUiData(showDialog = true), onDisMiss = {}) }
        compose.waitForIdle()
        compose.onNodeWithText("PIN 1: ").assertExists()
        compose.onNodeWithText("PUK 2: ").assertExists()
        assertEquals(0, compose.onAllNodesWithText("null", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun aSettingsSwitchTurnsItOnAtTheServer() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val prepaid = "03006660390"
        // a prepaid subscribe within 15 s of a dashboard load is held back without a known balance
        RootValues.getInstance().setTimestamp(0)
        val token = TestSession.signIn(prepaid)

        val carousels = object : DashboardWidgetRepository {
            override fun requestCarousalWidget(widgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel,
                widgetIds: String, listener: com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners) = Unit
        }
        val dashboard = DashboardViewModel(LoginRepository(), carousels, IslamicRepository(app),
            SwitchNumberRepository(SwitchNumberRemoteDataSource(app)))
        val account = MyAccountViewModel(MyAccountRepositoryImpl(app, MyAccountRemoteDataSourceImp(app)))
        compose.setContent {
            MyAccountHomeRoute(account, dashboard, onBackPressed = {}, navigateToPublicScreen = {},
                onLogOutClicked = {}, navigateToScreenWithRoute = {}, onBottomBackNavBackPress = {})
        }
        awaitText("Balance Saver")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val balanceSaver = isToggleable() and hasAnyAncestor(hasText("Balance Saver"))
        compose.onNode(balanceSaver).performClick()
        val settings = AccountEndpoints.settings(StubServer.get(), prepaid)
        val end = System.currentTimeMillis() + 15_000
        while (settings["balance_saver"] != "1" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("1", settings["balance_saver"])
        // The other setting stays as it was.
        assertEquals(null, settings["full_balance"])
        awaitOn(balanceSaver)
        compose.onNode(balanceSaver).assertIsOn()
    }

    private fun awaitOn(matcher: androidx.compose.ui.test.SemanticsMatcher) {
        val on = matcher and androidx.compose.ui.test.isOn()
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(on).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun awaitText(text: String) {
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
