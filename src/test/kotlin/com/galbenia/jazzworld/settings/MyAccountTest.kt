package com.galbenia.jazzworld.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.myaccount.MyAccountRepository
import app.myaccount.MyAccountRepositoryImpl
import app.myaccount.MyAccountViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.myaccount.model.myaccount.MyAccountListItemType
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountsDataModel
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSourceImp
import org.junit.After
import org.junit.Assert.assertEquals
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

/** My account: the account page's rows for the signed-in (prepaid) number, each setting on or off as the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccountTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val number = "03006660201"

    @Before
    fun signIn() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(number)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theServerKeepsTheNumbersAccountRowsAndSettings() {
        AccountEndpoints.settings(StubServer.get(), number)["balance_saver"] = "1"
        val viewModel = MyAccountViewModel(MyAccountRepositoryImpl(app, MyAccountRemoteDataSourceImp(app)))
        val end = System.currentTimeMillis() + 15_000
        while (viewModel.vasListFlow.value.let { it is DataState.Idle || it is DataState.Loading } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val state = viewModel.vasListFlow.value
        assertTrue("answered ${(state as? DataState.Error)?.errorMessage ?: state}", state is DataState.Success)
        @Suppress("UNCHECKED_CAST")
        val shown = (state as DataState.Success).data as List<VasListItemModel>
        // A prepaid number is not shown the data-barring row, nor international dialling and the postpaid roaming rows.
        assertEquals(listOf("my_subscriptions", "my_history", "pin_puk", "balance_saver", "full_balance", "IR", "IR-Prepaid-Data"), shown.map { it.type })
        val rows = shown.associateBy { it.type }
        assertEquals("1", rows["balance_saver"]!!.toogle)
        assertEquals("0", rows["full_balance"]!!.toogle)
        assertEquals(MyAccountListItemType.TOGGLE_TYPE, rows["balance_saver"]!!.viewType)
        assertEquals(MyAccountListItemType.IR_PREPAID, rows["IR"]!!.viewType)
    }

    @Test
    fun anAccountAnswerWithNoRowsEndsTheLoading() {
        val noRows = object : MyAccountRepository {
            override fun getMyAccount(userType: String, onResult: (ApiResources<MyAccountResponse?>) -> Unit) {
                onResult(ApiResources.Loading())
                onResult(ApiResources.Success(MyAccountResponse(data = MyAccountsDataModel(count = "0", vasList = emptyList()))))
            }
            override fun getSimDetails(onResult: (ApiResources<SimDetailResponse?>) -> Unit) {}
            override fun clearData() {}
        }
        val viewModel = MyAccountViewModel(noRows)
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.vasListFlow.value.let { it is DataState.Idle || it is DataState.Loading } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val state = viewModel.vasListFlow.value
        assertTrue("answered $state", state is DataState.Success)
        assertEquals(emptyList<VasListItemModel>(), (state as DataState.Success).data)
    }
}
