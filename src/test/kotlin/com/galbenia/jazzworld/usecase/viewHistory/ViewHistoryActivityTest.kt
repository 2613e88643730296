package com.galbenia.jazzworld.usecase.viewHistory

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy usage-history screen: the calls tab lists yesterday's call that the backend keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewHistoryActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550612"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        // ViewModelProviders.of keeps the first test's Application in a static factory, whose cached history
        // would be shown here: the factory is made again for this test's Application
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "prepaid", msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theCallsTabListsYesterdaysCall() {
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(AppUtils.getDateAfterDays(-1), "10:15", "call", "03001112233", 3.0, 4.5, 0.5))
        val activity = Robolectric.buildActivity(ViewHistoryActivity::class.java).setup().get()

        val end = System.currentTimeMillis() + 15_000
        while (activity.fragmentList.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(6, activity.findViewById<TabLayout>(R.id.tabs)!!.tabCount)
        activity.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.findViewById<RtlViewPager>(R.id.container)!!.currentItem)
        // the calls page: its total, then its rows
        val calls = (activity.fragmentList[1].requireView() as ViewGroup).getChildAt(1) as ListView
        assertEquals(1, calls.adapter.count)
        assertTrue(calls.adapter.getItem(0).toString().startsWith("03001112233"))
    }
}
