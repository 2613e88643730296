package com.galbenia.jazzworld.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.UiState
import app.switchnumber.dialog.ManageNumbersViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.manage_numbers.ManageNumberRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Managing the account's numbers: removing a linked number drops it from the account and from the list shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageNumbersTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val parent = "03006660001"
    private val child = "03006660002"

    @Before
    fun signIn() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AccountEndpoints.account(StubServer.get(), parent).linked.add(child)
        TestSession.signIn(parent)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun removingALinkedNumberDropsItFromTheAccount() {
        val viewModel = ManageNumbersViewModel(ManageNumberRemoteDataSource(app))
        viewModel.updateAccounts(DataManager.getInstance().getUserData()!!.linkedAccounts)
        val events = mutableListOf<UiState>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events.add(it) } }

        viewModel.deleteNumber(child)
        val end = System.currentTimeMillis() + 15_000
        while (events.none { it is UiState.InProgress || it is UiState.Error } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        collector.cancel()

        assertEquals(listOf("InProgress"), events.filter { it !is UiState.Initial }.map { (it as? UiState.Error)?.errorMessage ?: it.javaClass.simpleName })
        assertEquals(listOf(parent), viewModel.accounts.map { it.msisdn })
        assertFalse(viewModel.linkedState.value)
        assertEquals(listOf(parent), DataManager.getInstance().getUserData()!!.linkedAccounts!!.map { it.msisdn })
        assertFalse(AccountEndpoints.account(StubServer.get(), parent).linked.contains(child))
    }
}
