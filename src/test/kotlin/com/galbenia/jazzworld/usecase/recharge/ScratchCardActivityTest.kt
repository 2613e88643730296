package com.galbenia.jazzworld.usecase.recharge

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.getbalance.GetBalanceResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.getbalance.GetBalance
import com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchCardActivity
import com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchViewModel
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
import stubserver.StubServer

/** The legacy scratch-card screen: a card typed in and sent loads onto the number shown, whose balance the backend raises. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScratchCardActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001110917"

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
    fun aScratchCardSentFromTheScreenRaisesTheBalance() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val card = RechargeEndpoints.issueScratchCard(StubServer.get(), 150.0)

        val activity = Robolectric.buildActivity(ScratchCardActivity::class.java).setup().get()
        assertEquals(msisdn, activity.findViewById<EditText>(R.id.mobile_number_et)!!.text.toString())
        activity.findViewById<EditText>(R.id.scratch_number_et)!!.setText(card)
        activity.findViewById<android.view.View>(R.id.action_button)!!.performClick()

        // the button comes back once the answer is in
        await { if (activity.findViewById<android.view.View>(R.id.action_button)!!.isEnabled) true else null }
        assertEquals("150.00", balance())
    }

    @Test
    fun aBillDownloadEndsTheLoading() {
        val msisdn = "03001110918"
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val model = ScratchViewModel(app)
        var answered: Any? = null
        model.getErrorText().observeForever { answered = it }
        model.getBillData().observeForever { answered = it }

        model.downloadPostpaidBill(activity)
        assertEquals(true, model.isLoading().get())
        await { answered }
        assertEquals(false, model.isLoading().get())
    }
}
