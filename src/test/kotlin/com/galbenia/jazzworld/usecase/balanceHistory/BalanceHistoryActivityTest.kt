package com.galbenia.jazzworld.usecase.balanceHistory

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The legacy balance-history screen, opened from the usage-history screen on the history the backend keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BalanceHistoryActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550613"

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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun showsTheBalanceTotalsAndRowsOfYesterday() {
        AccountEndpoints.recordUsage(StubServer.get(), msisdn, AccountEndpoints.Usage(AppUtils.getDateAfterDays(-1), "11:20", "call", "03001112244", 2.0, 7.5, 0.5))
        val history = Robolectric.buildActivity(ViewHistoryActivity::class.java).setup().get()
        waitFor { history.mainHistoryData?.balanceHistory != null }

        history.onBalanceHistoryClick(history.mainHistoryData!!.balanceHistory, ViewHistoryActivity.passedFilter)
        val intent = shadowOf(history).nextStartedActivity
        val screen = Robolectric.buildActivity(BalanceHistoryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Rs. 8", screen.findViewById<TextView>(R.id.total_balance_value)!!.text.toString())
        val rows = screen.findViewById<RecyclerView>(R.id.balance_history_recyclerview)!!
        assertEquals(1, rows.adapter!!.itemCount)
    }
}
