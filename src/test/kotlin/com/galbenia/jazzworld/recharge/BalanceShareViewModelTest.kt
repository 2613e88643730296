package com.galbenia.jazzworld.recharge

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.screens.pelvino.PelviNoViewModel
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import events.ByobUiEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.LocalDate

/** The balance-share screen's view model: limits and quick amounts, the balance, and sharing it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BalanceShareViewModelTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun <T> await(answer: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    @Test
    fun sharingBalanceFromTheScreenSendsItAndLowersTheBalanceShown() {
        val from = "03001110006"
        val to = "03001110007"
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        TestSession.signIn(from)
        AccountEndpoints.recordUsage(server, from, AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", 80.0, 0.0))

        val viewModel = PelviNoViewModel(QuickAmountRemoteDataSource(context))
        await { viewModel.quickAmounts.value.amounts.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("10", "20", "50"), viewModel.quickAmounts.value.amounts)
        assertEquals(10, viewModel.minAmount)
        assertEquals(300, viewModel.maxAmount)

        viewModel.fetchBalance(context, from, "prepaid", "jazz")
        await { viewModel.balanceStatus.value as? ByobUiEvent.Success }
        assertEquals("80.00", viewModel.getBalanceStateFlow().value)

        viewModel.numberState.value = to
        runBlocking { viewModel.shareBalanceWith(context, "30", DataItem(msisdn = from, type = "prepaid", network = "jazz")) }
        val sent = await { viewModel.sendStatus.value as? ByobUiEvent.Success }
        assertEquals(ByobUiEvent.Success::class.java, sent?.javaClass)
        await { viewModel.getBalanceStateFlow().value.takeIf { it == "50.0" } }
        assertEquals("50.0", viewModel.getBalanceStateFlow().value)
    }
}
