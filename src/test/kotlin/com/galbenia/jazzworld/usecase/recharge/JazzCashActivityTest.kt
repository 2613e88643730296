package com.galbenia.jazzworld.usecase.recharge

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashActivity
import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.RechargeEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The legacy JazzCash screen, opened as the recharge screen opens it: the prefilled quick amount is paid from the user's JazzCash wallet with its MPIN and raises the number's balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JazzCashActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001110941"

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(answer: () -> Any?): Any? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    private fun balance(): String? {
        var answer: Any? = null
        GetBalance.getBalanceApi(app, msisdn, "prepaid", "jazz", object : GetBalance.OnGetBalanceListener {
            override fun onGetBalanceSuccess(result: GetBalanceResponse) { answer = result }
            override fun onGetBalanceFailure(errorCode: String?) { answer = "failed: $errorCode" }
        })
        return (await { answer } as? GetBalanceResponse)?.data?.balance
    }

    @Test
    fun theQuickAmountIsPaidFromTheJazzCashWallet() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
        RechargeEndpoints.publishQuickAmounts(StubServer.get(), "jazzcash",
            RechargeEndpoints.QuickAmounts(listOf("120", "500"), listOf("1000"), 50, 5000, 500, 90000))
        RechargeEndpoints.openJazzCashWallet(StubServer.get(), msisdn, "2468", 300.0)

        val intent = Intent(app, JazzCashActivity::class.java).putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        val activity = Robolectric.buildActivity(JazzCashActivity::class.java, intent).setup().get()
        // the first quick amount comes in as the amount
        await { if (activity.findViewById<EditText>(R.id.amount_et)!!.text.toString() == "120") true else null }
        assertEquals(msisdn, activity.findViewById<EditText>(R.id.mobile_number_et)!!.text.toString())
        listOf(R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4).zip("2468".toList()).forEach { (id, digit) ->
            activity.findViewById<EditText>(id)!!.setText(digit.toString())
        }
        activity.findViewById<android.view.View>(R.id.button)!!.performClick()

        await { if (RechargeEndpoints.jazzCashFunds(StubServer.get(), msisdn) < 300.0) true else null }
        assertEquals(180.0, RechargeEndpoints.jazzCashFunds(StubServer.get(), msisdn), 0.0)
        assertEquals("120.00", balance())
    }

    @Test
    fun aBillDownloadEndsTheLoading() {
        val msisdn = "03001110942"
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val model = JazzCashViewModel(app)
        var answered: Any? = null
        model.getErrorText().observeForever { answered = it }
        model.getBillData().observeForever { answered = it }

        model.downloadPostpaidBill(activity)
        assertEquals(true, model.isLoading().get())
        await { answered }
        assertEquals(false, model.isLoading().get())
    }
}
