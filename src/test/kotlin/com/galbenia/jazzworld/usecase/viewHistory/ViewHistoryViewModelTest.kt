package com.galbenia.jazzworld.usecase.viewHistory

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.AppUtils
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.viewHistory.fragments.FragmentTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy usage-history view model: the calls of the chosen period are shown, and the period's history can be downloaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewHistoryViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550611"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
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
    fun yesterdaysCallsAreShownAndTheWeekCanBeDownloaded() {
        val server = StubServer.get()
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(AppUtils.getDateAfterDays(-1), "10:15", "call", "03001112233", 3.0, 4.5, 0.5))
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(AppUtils.getDateAfterDays(-5), "09:00", "call", "03004445566", 7.0, 9.0, 1.0))
        val viewModel = ViewHistoryViewModel(app)

        viewModel.fetchUserHistory(app, "Yesterday")
        waitFor { viewModel.history.value != null || viewModel.errorText.value != null }
        assertEquals(null, viewModel.errorText.value)
        val calls = viewModel.history.value?.callsHistory?.callsHistoryList
        assertEquals(listOf("03001112233"), calls?.map { it.number })

        viewModel.downloadBill(app, FragmentTypes.callsType(), "Last 7 Days")
        waitFor { viewModel.billBytes.value != null || viewModel.errorText.value != null }
        assertEquals(null, viewModel.errorText.value)
        assertTrue(viewModel.billBytes.value!!.isNotEmpty())
        assertEquals(false, viewModel.isLoading.get())
    }

    @Test
    fun anExpiredHistoryShownWhileTheRefreshFailsStaysExpired() {
        val key = "key_cdr_yesterday"
        NetworkCacheManager.setCacheData(app, UserHistoryResponse(resultCode = "00", data = Data()), UserHistoryResponse::class.java, key, "0")
        waitFor { NetworkCacheManager.getCacheData(app, UserHistoryResponse::class.java, key, CacheUtils.CacheTime.CACHE_TIME_CDR, 0L) != null }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        val viewModel = ViewHistoryViewModel(app)

        viewModel.fetchUserHistory(app, "Yesterday")
        waitFor { viewModel.errorText.value != null }
        val end = System.currentTimeMillis() + 2_000
        while (NetworkCacheManager.getCacheData(app, UserHistoryResponse::class.java, key, CacheUtils.CacheTime.CACHE_TIME_CDR, 0L)?.isValidTime != true && System.currentTimeMillis() < end) Thread.sleep(50)

        assertFalse(NetworkCacheManager.getCacheData(app, UserHistoryResponse::class.java, key, CacheUtils.CacheTime.CACHE_TIME_CDR, 0L)!!.isValidTime)
    }
}
