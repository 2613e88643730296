package com.galbenia.jazzworld.usecase.dashboard

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.DailyRewardEndpoints
import stubserver.StubServer
import stubserver.WidgetMenuEndpoints
import java.time.Duration
import java.time.LocalDate

/** The old dashboard, opened as the app opens it, shows its dashboard fragment with the server's balance and dashboard tiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class DashboardFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001110151"
    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.instance.setRedirectionTab(-1)
        StubServer.get().state.remove("allMenu") // the tiles published here
    }

    private fun <T> await(answer: () -> T?): T? {
        val end = System.currentTimeMillis() + 15_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return answer()
    }

    @Test
    fun theOldDashboardShowsTheServersBalanceAndDashboardTiles() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
        AccountEndpoints.account(StubServer.get(), msisdn).profile["name"] = "P01c User"
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        // 150 recharged, a call of 20 with 2 tax: 128 left
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 150.0, 0.0))
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "call", 20.0, 2.0))
        WidgetMenuEndpoints.publishTile(StubServer.get(), "P01c Tile", "p01c_tile", "p01c_tile", "dashboard")

        AppPreferences.instance.setRedirectionTab(2)
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, Intent()).setup().also { screens += it }.get()
        val next = shadowOf(recharge).nextStartedActivity
        val home = Robolectric.buildActivity(OldDashboardActivity::class.java, next).setup().also { screens += it }.get()

        val fragment = await { home.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertNotNull(fragment)
        val balance = await { fragment!!.requireView().findViewById<MoneyTextView>(R.id.balancePrepaid)?.takeIf { it.amount != 0f } }
        assertEquals(128f, balance?.amount)
        val tiles = await { fragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(1, tiles?.adapter?.itemCount)
        tiles!!.measure(1080, 1920); tiles.layout(0, 0, 1080, 1920)
        assertEquals("P01c Tile", tiles.getChildAt(0)?.findViewById<android.widget.TextView>(R.id.tv_tile_name)?.text?.toString())
    }

    @Test
    fun aParentPrepaidUsersRewardTileShowsTodaysRewardClaimed() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
        val number = "03001110153"
        AccountEndpoints.account(StubServer.get(), number).linked.add(number)
        TestSession.signIn(number, "prepaid", "jazz")
        WidgetMenuEndpoints.publishTile(StubServer.get(), "Family", "parent_prepaid", "parent_prepaid", "dashboard")
        WidgetMenuEndpoints.publishTile(StubServer.get(), "Daily Reward", "daily_reward", "daily_reward", "dashboard")
        // today's reward is already claimed
        DailyRewardEndpoints.streaks(StubServer.get())[number] = DailyRewardEndpoints.Streak().apply { lastClaimed = LocalDate.now(); lastDay = 1 }

        AppPreferences.instance.setRedirectionTab(2)
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, Intent()).setup().also { screens += it }.get()
        Robolectric.buildActivity(OldDashboardActivity::class.java, shadowOf(recharge).nextStartedActivity).setup().also { screens += it }

        val reward = { AppStateHolder.getInstance().allTilesList?.firstOrNull { it.identifier == "daily_reward" } }
        assertEquals("1", await { reward()?.isRewardClaimed?.takeIf { it == "1" } })
    }

    @Test
    fun anUnreachableDashboardShowsTheNetworkError() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
        val number = "03001110152"
        AccountEndpoints.account(StubServer.get(), number).linked.add(number)
        TestSession.signIn(number, "prepaid", "jazz")

        AppPreferences.instance.setRedirectionTab(2)
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, Intent()).setup().also { screens += it }.get()
        val next = shadowOf(recharge).nextStartedActivity
        // the backend cannot be reached (no answer at all, not an HTTP error)
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        val home = Robolectric.buildActivity(OldDashboardActivity::class.java, next).setup().also { screens += it }.get()

        val fragment = await { home.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().firstOrNull()?.takeIf { it.view != null } }
        val model = androidx.lifecycle.ViewModelProviders.of(fragment!!).get(DashboardViewModel::class.java)
        assertEquals(app.getString(R.string.error_msg_network), await { model.errorText.value })
    }
}
