package com.galbenia.jazzworld.network.genericapis.autopayment

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.data.network.ApiClient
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
import stubserver.AutoPaymentEndpoints
import stubserver.RechargeEndpoints
import stubserver.SessionEndpoints
import stubserver.StubServer

/** A repeating card payment set up, changed and cancelled through the legacy payment APIs against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepeatingPaymentTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03007770101"
    private lateinit var token: String

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        token = TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Success message, or "failed: ..." with the failure the listener got. */
    private class Outcome : RequestAddRepeatingPaymentAPi.onAddRepeatingPaymentApiListener,
        RequestEditRepeatingPaymentAPi.onEditRepeatingPaymentApiListener,
        RequestDeleteRepeatingPaymentAPi.onDeleteRepeatingPaymentApiListener {
        var result: String? = null
        override fun onAddRepeatingPaymentFailure(errorCode: String?) { result = "failed: $errorCode" }
        override fun onAddRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) { this.result = result.msg }
        override fun onEditRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) { this.result = result.msg }
        override fun onEditRepeatingPaymentFailure(errorCode: String?) { result = "failed: $errorCode" }
        override fun onDeleteRepeatingPaymentFailure(errorCode: String?) { result = "failed: $errorCode" }
        override fun onDeleteRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) { this.result = result.msg }
    }

    private fun await(call: (Outcome) -> Unit): String? {
        val outcome = Outcome()
        call(outcome)
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome.result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return outcome.result
    }

    @Test
    fun aMonthlyCardPaymentIsScheduledChangedAndCancelled() {
        val schedule = PaymentScheduleModel(amount = "500", scheduleInterval = "Monthly", cardToken = "tok-7770101",
            payTo = msisdn, cardType = "VISA", isCustomAmount = "0", udf1 = "My Visa")
        // only a card the number has saved can pay
        assertEquals("failed: this card is not saved for your number",
            await { RequestAddRepeatingPaymentAPi.requestAddRepeatingPaymentSchedule(schedule, context, it) })
        val server = StubServer.get()
        schedule.cardToken = RechargeEndpoints.savedCardToken(server, RechargeEndpoints.saveCard(server, msisdn, "4111111111110101", "VISA"))
        assertEquals("Your repeating payment is scheduled",
            await { RequestAddRepeatingPaymentAPi.requestAddRepeatingPaymentSchedule(schedule, context, it) })
        val held = AutoPaymentEndpoints.schedules(StubServer.get(), msisdn)
        assertEquals(1, held.size)
        schedule.scheduleID = held.keys.first()

        schedule.amount = "700"
        assertEquals("Your repeating payment is updated",
            await { RequestEditRepeatingPaymentAPi.requestUpdateRepeatingPaymentSchedule(schedule, context, it) })
        assertEquals("700", held[schedule.scheduleID]!!.get("amount").asString)

        assertEquals("Your repeating payment is deleted",
            await { RequestDeleteRepeatingPaymentAPi.requestDeleteRepeatingPaymentSchedule(schedule, context, it) })
        assertTrue(held.isEmpty())
        assertEquals("failed: no such payment schedule",
            await { RequestDeleteRepeatingPaymentAPi.requestDeleteRepeatingPaymentSchedule(schedule, context, it) })
    }

    @Test
    fun anExpiredSessionCannotScheduleAPayment() {
        val server = StubServer.get()
        val card = RechargeEndpoints.savedCardToken(server, RechargeEndpoints.saveCard(server, msisdn, "4111111111110102", "VISA"))
        SessionEndpoints.expire(server, token)
        val schedule = PaymentScheduleModel(amount = "300", scheduleInterval = "Monthly", cardToken = card,
            payTo = msisdn, cardType = "VISA", isCustomAmount = "0", udf1 = "My Visa")
        assertEquals("failed: unknown session",
            await { RequestAddRepeatingPaymentAPi.requestAddRepeatingPaymentSchedule(schedule, context, it) })
        assertTrue(AutoPaymentEndpoints.schedules(server, msisdn).isEmpty())
    }
}
