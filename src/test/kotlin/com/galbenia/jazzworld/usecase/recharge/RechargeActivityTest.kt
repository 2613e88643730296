package com.galbenia.jazzworld.usecase.recharge

import android.app.Activity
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
import com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchCardActivity
import com.google.gson.JsonObject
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
import stubserver.AutoPaymentEndpoints
import stubserver.StubServer

/** The legacy recharge screen, opened as the legacy home's recharge tap opens it: it lists the cards the backend keeps for the number and its scratch-card row opens the scratch-card screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RechargeActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03001110931"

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

    /** [msisdn] signed in on wifi, its own number its only linked one, as the recharge screen starts for it. */
    private fun signIn(msisdn: String) {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        AccountEndpoints.account(StubServer.get(), msisdn).linked.add(msisdn)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
    }

    @Test
    fun theSavedCardsShowAndTheScratchCardRowOpensItsScreen() {
        signIn(msisdn)
        RechargeEndpoints.saveCard(StubServer.get(), msisdn, "4111111111111111", "VISA")

        // what BaseActivityBottomGrid.goToRechargeOrBillPay(1) starts
        val intent = Intent().setClassName(app, "com.galbenia.jazzworld.usecase.recharge.RechargeActivity")
            .putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        val cards = activity.findViewById<RecyclerView>(R.id.saved_card_recycler)!!
        assertEquals(1, await { cards.adapter?.itemCount?.takeIf { it > 0 } })

        activity.findViewById<android.view.View>(R.id.scratch_card_row)!!.performClick()
        assertEquals(ScratchCardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aCardAddedFromTheAddCardDialogIsListedOnReturn() {
        val msisdn = "03001110932"
        signIn(msisdn)
        RechargeEndpoints.saveCard(StubServer.get(), msisdn, "4111111111111111", "VISA")

        val intent = Intent().setClassName(app, "com.galbenia.jazzworld.usecase.recharge.RechargeActivity")
            .putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get()
        val cards = activity.findViewById<RecyclerView>(R.id.saved_card_recycler)!!
        assertEquals(1, await { cards.adapter?.itemCount?.takeIf { it > 0 } })

        // the add-card dialog saved a second card and answers RESULT_OK
        RechargeEndpoints.saveCard(StubServer.get(), msisdn, "5500000000000004", "MASTERCARD")
        RechargeActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, RechargeActivity.RESULT_CODE_ADD_CARD_DIALOG, Activity.RESULT_OK, null)
        assertEquals(2, await { cards.adapter?.itemCount?.takeIf { it > 1 } })
    }

    @Test
    fun aRefreshWithNoSchedulesLeftEmptiesAndCollapsesTheRepeatingPayments() {
        val msisdn = "03001110933"
        signIn(msisdn)

        val activity = Robolectric.buildActivity(RechargeActivity::class.java,
            Intent(app, RechargeActivity::class.java).putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup().get()
        activity.findViewById<View>(R.id.repeating_payment_cardView)!!.performClick()
        val held = AutoPaymentEndpoints.schedules(StubServer.get(), msisdn)
        held["SCH-H1-933"] = JsonObject().apply {
            addProperty("scheduleID", "SCH-H1-933"); addProperty("payTo", msisdn); addProperty("amount", "300")
            addProperty("scheduleInterval", "Monthly"); addProperty("cardToken", "tok-h1-933"); addProperty("cardType", "VISA")
            addProperty("isCustomAmount", "true"); addProperty("udf1", "My Visa"); addProperty("nextDueDate", "2099-01-01 10:00:00")
        }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        val rows = activity.findViewById<RecyclerView>(R.id.repeating_payment_recycler)!!
        assertEquals(1, await { rows.adapter?.itemCount?.takeIf { it > 0 } })
        // the list is expanded
        activity.findViewById<View>(R.id.repeating_payment_cardView)!!.performClick()
        val wrapper = activity.findViewById<View>(R.id.wrapper_repeating_payment)!!
        assertEquals(View.VISIBLE, wrapper.visibility)

        // the schedule is deleted elsewhere; the next refresh finds none
        held.clear()
        activity.findViewById<View>(R.id.add_repeating_payment)!!.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        assertEquals(0, await { rows.adapter?.itemCount?.takeIf { it == 0 } })
        assertEquals(View.GONE, wrapper.visibility)
        assertEquals(0, RechargeActivity.resultCodeRepeatingCount)
    }
}
