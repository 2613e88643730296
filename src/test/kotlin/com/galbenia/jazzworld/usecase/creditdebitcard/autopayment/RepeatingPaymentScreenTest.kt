package com.galbenia.jazzworld.usecase.creditdebitcard.autopayment

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.AutoPaymentEndpoints
import stubserver.StubServer

/**
 * A repeating payment the backend holds for the number: after the card flow returns, the recharge
 * screen lists it, its row opens the schedule's screen (with its coming payment), and deleting it
 * there removes it from the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepeatingPaymentScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001110934"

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

    @Test
    fun theScheduleRowOpensItsScreenAndDeletingItReachesTheBackend() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()

        val recharge = Robolectric.buildActivity(RechargeActivity::class.java,
            Intent(app, RechargeActivity::class.java).putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup().get()
        // no schedule yet: the header opens the card flow, which sets one up with the backend
        recharge.findViewById<View>(R.id.repeating_payment_cardView)!!.performClick()
        val cardFlow = shadowOf(recharge).nextStartedActivity
        val schedule = JsonObject().apply {
            addProperty("scheduleID", "SCH-P09-1"); addProperty("payTo", msisdn); addProperty("amount", "300")
            addProperty("scheduleInterval", "Monthly"); addProperty("cardToken", "tok-p09"); addProperty("cardType", "VISA")
            addProperty("isCustomAmount", "true"); addProperty("udf1", "My Visa"); addProperty("nextDueDate", "2099-01-01 10:00:00")
        }
        val held = AutoPaymentEndpoints.schedules(StubServer.get(), msisdn)
        held["SCH-P09-1"] = schedule
        shadowOf(recharge).receiveResult(cardFlow, Activity.RESULT_OK, null)

        val rows = recharge.findViewById<RecyclerView>(R.id.repeating_payment_recycler)!!
        assertEquals(1, await { rows.adapter?.itemCount?.takeIf { it > 0 } })
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(recharge).nextStartedActivity
        assertEquals(RepeatingPayment::class.java.name, opened.component?.className)

        val screen = Robolectric.buildActivity(RepeatingPayment::class.java, opened).setup().get()
        val dates = screen.findViewById<RecyclerView>(R.id.rv_schedule_details)!!
        assertEquals(1, await { dates.adapter?.itemCount?.takeIf { it > 0 } })

        screen.findViewById<View>(R.id.iv_delete_repeating_payment)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { held.isEmpty().takeIf { it } }
        assertTrue(held.isEmpty())
        await { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
