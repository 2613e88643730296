package com.galbenia.jazzworld.usecase.main

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dynamicdashboard.DynamicDashboardFragment
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate

/** The app's start with a stored session: the main screen opens and loads the number's dashboard. */
@RunWith(RobolectricTestRunner::class)
class MainScreenDashboardTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun network(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A stored prepaid session for [msisdn], live on the stand-in server. */
    private fun storedSession(msisdn: String) {
        // the home's view models take this test's application (the shared factory keeps the first test's, its caches too)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        network(true)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
    }

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Starts the app at its launcher screen and opens the screen it hands over to. */
    private fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity ?: throw AssertionError("the splash started no screen")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }.get()
        // the home loads its dashboard as it shows (DynamicDashboardFragment.onResume)
        val end = System.currentTimeMillis() + 45_000
        while (main.mActivityViewModel.dashboardData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return main
    }

    private fun dashboardOf(main: MainActivity, isAppRestart: Boolean): Data? {
        main.mActivityViewModel.dashboardData.value = null
        main.mActivityViewModel.getDashboardData(main, false, isAppRestart, false, 0) {}
        val end = System.currentTimeMillis() + 45_000
        while (main.mActivityViewModel.dashboardData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return main.mActivityViewModel.dashboardData.value
    }

    @Test
    fun theMainScreenShowsTheNumbersBalance() {
        val msisdn = "03004441501"
        storedSession(msisdn)
        val today = LocalDate.now().toString()
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(today, "recharge", 150.0, 0.0))
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(today, "call", 20.0, 2.5))

        // the home's own load as it shows
        val data = startApp().mActivityViewModel.dashboardData.value

        assertEquals("127.50", data?.prepaid?.balance?.balance)
        // fresh from the server, so the payment schedule may be asked for
        assertEquals(1, data?.isAllowToCallSchedule)
    }

    @Test
    fun offlineTheMainScreenShowsTheDashboardLastLoaded() {
        val msisdn = "03004441502"
        storedSession(msisdn)
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 40.0, 0.0))
        val main = startApp()
        // the answer is kept off the main thread
        Thread.sleep(500)

        network(false)
        val cached = dashboardOf(main, isAppRestart = false)

        assertEquals("40.00", cached?.prepaid?.balance?.balance)
        assertEquals(0, cached?.isAllowToCallSchedule)
    }

    @Test
    fun theMainScreenShowsTheDashboardWidgetsOfTheNumber() {
        val msisdn = "03004441503"
        storedSession(msisdn)
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "p04-main-games", "games", "Games", 3, msisdn)
        EligibleWidgetEndpoints.publishWidget(StubServer.get(), "p04-main-banner", "banner", "Offers", 1, msisdn)

        val main = startApp()
        val dashboard = main.supportFragmentManager.findFragmentById(com.galbenia.jazzworld.R.id.main_container) as DynamicDashboardFragment
        val end = System.currentTimeMillis() + 45_000
        while (dashboard.dynamicModes.none { it.widgetId == "p04-main-games" } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("p04-main-banner", "p04-main-games"), dashboard.dynamicModes.map { it.widgetId }.filter { it!!.startsWith("p04-main-") })
    }
}
