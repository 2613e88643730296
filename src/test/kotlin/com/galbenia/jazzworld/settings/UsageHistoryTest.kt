package com.galbenia.jazzworld.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.download.ViewHistoryViewModel
import app.viewhistory.ViewHistoryDownloadRepository
import app.viewhistory.ViewHistoryRepository
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.Duration
import java.time.LocalDate
import java.util.Base64

/**
 * Usage history: the calls, SMS and internet the network logged for the signed-in number over the last day,
 * and the last 30 days downloaded as a PDF file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsageHistoryTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun signIn(number: String) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(number, "prepaid", "jazz")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theHistoryShowsTheLastDaysCallsSmsAndInternet() {
        val number = "03006660301"
        signIn(number)
        val today = LocalDate.now().toString()
        val server = StubServer.get()
        AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(today, "09:15", "call", "03001112222", 3.0, 4.5, 0.5))
        AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(today, "09:20", "sms", "03001112222", 1.0, 1.0, 0.0))
        AccountEndpoints.recordUsage(server, number, AccountEndpoints.Usage(today, "10:00", "data", "", 120.0, 6.0, 0.0))
        // ten days back: outside the last day
        AccountEndpoints.recordUsage(server, number,
            AccountEndpoints.Usage(LocalDate.now().minusDays(10).toString(), "08:00", "call", "03009998888", 7.0, 9.0, 0.0))

        val viewModel = newViewModel()
        val state = awaitAnswer { viewModel.eventFlow.value }
        assertTrue("answered ${(state as? DataState.Error)?.errorMessage ?: state}", state is DataState.Success)
        val history = ((state as DataState.Success).data as UserHistoryResponse).data!!
        assertEquals(history, viewModel.viewHistory.value.data)
        val calls = history.callsHistory!!.callsHistoryList!!
        assertEquals(listOf("03001112222"), calls.map { it.number })
        assertEquals("3 Min", calls[0].usage)
        assertEquals("Rs. 5", calls[0].money)
        assertEquals("1", history.smsHistory!!.totalSMS)
        assertEquals("120", history.dataHistory!!.totalData)
        assertEquals("Rs. 12", history.allHistory!!.totalBalance)
    }

    @Test
    fun theLastThirtyDaysDownloadAsAPdfFile() {
        val number = "03006660302"
        signIn(number)
        AccountEndpoints.recordUsage(StubServer.get(), number,
            AccountEndpoints.Usage(LocalDate.now().minusDays(20).toString(), "18:30", "call", "03004445555", 2.0, 3.0, 0.0))
        val viewModel = newViewModel()
        awaitAnswer { viewModel.eventFlow.value }
        viewModel.selectPeriod("Last 30 Days")
        viewModel.downloadHistory(app)
        val state = awaitAnswer { viewModel.uiState.value }
        assertTrue("answered ${(state as? DataState.Error)?.errorMessage ?: state}", state is DataState.Success)
        val pdf = String(Base64.getDecoder().decode((state as DataState.Success).data as String), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        assertTrue(pdf.contains("03004445555"))
        // the file is kept in the app's files for the viewer to open
        assertTrue(app.filesDir.listFiles()!!.any { it.name.startsWith("HistoryFile:") && it.length() == pdf.length.toLong() })
    }

    private fun newViewModel() = ViewHistoryViewModel(
        ViewHistoryRepository(ViewHistoryRemoteDataSource(app)),
        ViewHistoryDownloadRepository(ViewHistoryDownloadDataSource(app)))

    /** Runs the main looper until the state is an answer (success or error), for at most 15 s. */
    private fun awaitAnswer(state: () -> DataState): DataState {
        val end = System.currentTimeMillis() + 15_000
        while (state() !is DataState.Success && state() !is DataState.Error && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return state()
    }
}
