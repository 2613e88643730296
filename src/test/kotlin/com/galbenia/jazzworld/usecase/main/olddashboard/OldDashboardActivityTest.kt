package com.galbenia.jazzworld.usecase.main.olddashboard

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import androidx.test.core.app.ApplicationProvider
import app.dashboard.tiles.ComposableUtils
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificatioResetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import stubserver.WidgetMenuEndpoints
import java.time.Duration

/** The legacy home, opened as the recharge screen's pending redirect to it opens it: its side menu and bottom grid come from the server's menu, the drawer lists the side menu and the search finds the menu's tiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldDashboardActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001110141"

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

    private fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
    }

    @Test
    fun theRechargeRedirectOpensTheOldDashboardWithTheServersSideMenuAndBottomGrid() {
        signIn()
        WidgetMenuEndpoints.publishTile(StubServer.get(), "P01a Complaints", "p01a_complaints", ComposableUtils.viewAllComplaints(), "menu")
        WidgetMenuEndpoints.publishTile(StubServer.get(), "P01a Offers", "p01a_offers", "p01a_offers", "bottomGrid")

        // a pending redirect to the old dashboard (tab 2) is served when the recharge screen resumes
        AppPreferences.instance.setRedirectionTab(2)
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, Intent()).setup().also { screens += it }.get()
        val next = shadowOf(recharge).nextStartedActivity
        assertEquals(OldDashboardActivity::class.java.name, next.component?.className)

        val home = Robolectric.buildActivity(OldDashboardActivity::class.java, next).setup().also { screens += it }.get()
        val menu = await { home.navMenuList.map { it.tileName }.takeIf { "P01a Complaints" in it } }
        assertTrue(menu.toString(), menu?.contains("P01a Complaints") == true)
        assertTrue(menu?.contains("P01a Offers") == false)
        val grid = AppStateHolder.getInstance().bottomGridList!!.map { it.tileName }
        assertTrue(grid.toString(), "P01a Offers" in grid && "P01a Complaints" !in grid)
        assertEquals(menu!!.size, home.findViewById<RecyclerView>(R.id.recycler_navigation)!!.adapter?.itemCount)

        home.findViewById<View>(R.id.toolbar_search_button)!!.performClick()
        home.findViewById<EditText>(R.id.searchBox)!!.setText("complain")
        assertTrue(home.findViewById<RecyclerView>(R.id.search_listview)!!.adapter!!.itemCount > 0)
    }

    @Test
    fun aMenuBadgeTheUserHasSeenComesAtZeroAndAChangedOneStaysAndLeavesTheSeenList() {
        signIn()
        IslamicSettingsStore.saveNotificationResetList(app, listOf(
            NotificatioResetModel("p01a_seen", "3"), NotificatioResetModel("p01a_changed", "2")))
        val home = Robolectric.buildActivity(OldDashboardActivity::class.java).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        val seen = TilesListItem(identifier = "p01a_seen", tileName = "P01a Seen", showingOption = "menu", sortOrder = "1", notificationCount = "3")
        val changed = TilesListItem(identifier = "p01a_changed", tileName = "P01a Changed", showingOption = "menu", sortOrder = "2", notificationCount = "5")
        home.prepareAllMenuList(arrayListOf(seen, changed))

        assertEquals("0", seen.notificationCount)
        assertEquals("5", changed.notificationCount)
        val stored = await { IslamicSettingsStore.getNotificationResetList(app)?.takeIf { it.size == 1 } }
        assertEquals("p01a_seen", stored?.single()?.identifer)
    }
}
