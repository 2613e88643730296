package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import app.shop.SubscribedPackagesRepository
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.SubscribedPackagesRemoteDataSource
import com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.dashboard.models.response.InternetItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The subscribed-packages screen lists the number's packages from the stand-in, stops subscribing again with too little balance and unsubscribes one through it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SubscribedPackagesScreenTest {

    private val msisdn = "03007775151"

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val wifi = ShadowNetworkCapabilities.newInstance()
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
            System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
            TestSession.signIn(msisdn, "prepaid", "jazz")
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        // the dashboard loaded here holds a later test's prepaid subscribe to this number's balance for 15 s
        RootValues.getInstance().setTimestamp(0)
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        if (!done()) throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aListedPackageIsUnsubscribedThroughTheBackend() {
        val server = StubServer.get()
        // a default package (home-dashboard.json: unsubscribable and re-subscribable), held by the number
        ShopEndpoints.subscribed(server, msisdn)["WEEKLY150"] = ShopEndpoints.catalogue(server).getValue("WEEKLY150").deepCopy()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = SubScribedPackageViewModel(
            SubscribedPackagesRepository(SubscribedPackagesRemoteDataSource(context)),
            AppDashboardRepository(context, AppDashboardRemoteDataSource(context))
        )
        compose.setContent {
            SubScribedMainScreenRoute(viewModel, onBackClick = {}, onRechargeClick = {}, onSubscribedDone = {})
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("the subscribed package") { shown("Weekly All-in-One") }
        // the app's balance check needs the dashboard, which loads beside the packages: its usage rows are in
        waitFor("the dashboard") { viewModel.remainingUsageState.value.isNotEmpty() }
        assertTrue(shown(context.getString(R.string.subscribe_again)))

        // Subscribe again with too little balance (a new prepaid number holds none): the app's own check says so
        compose.onAllNodesWithText(context.getString(R.string.subscribe_again)).onLast().performClick()
        waitFor("the confirmation") { shown(context.getString(R.string.subscribe_button).uppercase()) }
        compose.onAllNodesWithText(context.getString(R.string.subscribe_button).uppercase()).onLast().performClick()
        waitFor("the low-balance popup") { shown(context.getString(R.string.error_msg_sub_unsub_failure)) }
        compose.onAllNodesWithText(context.getString(R.string.close).uppercase()).onLast().performClick()

        compose.onAllNodesWithText("UNSUBSCRIBE").onLast().performClick()
        waitFor("the confirmation") { compose.onAllNodesWithText("UNSUBSCRIBE").fetchSemanticsNodes().size > 1 }
        compose.onAllNodesWithText("UNSUBSCRIBE").onLast().performClick()
        waitFor("the unsubscribed popup") { shown("Unsubscribed") }

        assertFalse(ShopEndpoints.subscribed(server, msisdn).containsKey("WEEKLY150"))
    }

    @Test
    fun aHalfGigabyteDataBundleIsShownInMegabytes() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = SubScribedPackageViewModel(
            SubscribedPackagesRepository(SubscribedPackagesRemoteDataSource(context)),
            AppDashboardRepository(context, AppDashboardRemoteDataSource(context))
        )
        // the dashboard's consumption of a 0.5 GB data bundle, half of it left
        val rows = viewModel.createUsageGraphsData(
            Consumption(internet = listOf(InternetItem(total = "0.5", remaining = "0.25", type = "Data", unit = "GB"))), context)
        assertEquals(listOf("256 of 512 MB"), rows.map { "${it.remaining} of ${it.total} ${it.unit}" })
    }
}
