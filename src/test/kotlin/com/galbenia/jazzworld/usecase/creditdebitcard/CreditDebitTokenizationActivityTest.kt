package com.galbenia.jazzworld.usecase.creditdebitcard

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.recharge.RechargeActivity
import com.galbenia.jazzworld.usecase.recharge.creditCardWebView.CreditCardWebViewActivity
import com.galbenia.jazzworld.usecase.recharge.creditDebitCard.CreditDebitCardActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.RechargeEndpoints
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The saved-card picker, as the card screen opens it when the number has saved cards: it lists them,
 * a tap pays with the card on the payment page, and deleting a card that pays a repeating payment
 * deletes the earliest coming one with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditDebitTokenizationActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        // the recharge screen's schedules are shared by its companion (its onDestroy clears them)
        RechargeActivity.repeatingPaymentList.clear()
    }

    private fun await(answer: () -> Any?): Any? {
        val end = System.currentTimeMillis() + 10_000
        while (answer() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer()
    }

    private fun signIn(msisdn: String) {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        DataManager.getInstance().distoryParentUserObject()
    }

    /** Continue on the card screen with [amount]: the screen the app opens next. */
    private fun continueWith(screen: CreditDebitCardActivity, amount: String): Intent {
        screen.findViewById<EditText>(R.id.amount_et)!!.setText(amount)
        screen.findViewById<View>(R.id.action_button)!!.performClick()
        await { shadowOf(screen).peekNextStartedActivity() }
        return shadowOf(screen).nextStartedActivity
    }

    /** The picker's first card row, once laid out. */
    private fun firstRow(picker: CreditDebitTokenizationActivity): View {
        val list = picker.findViewById<RecyclerView>(R.id.credit_debit_recyclerview)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun date(daysFromNow: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(java.util.Date(System.currentTimeMillis() + daysFromNow * 86_400_000L))
    }

    @Test
    fun aSavedCardIsPickedAndPaidWith() {
        val msisdn = "03001112482"
        signIn(msisdn)
        RechargeEndpoints.saveCard(StubServer.get(), msisdn, "5123456789012346", "MASTERCARD")

        val screen = Robolectric.buildActivity(CreditDebitCardActivity::class.java).setup().get()
        val opened = continueWith(screen, "500")
        assertEquals(CreditDebitCardActivity.TOKENIZATION_SCREEN, opened.component?.className)

        val picker = Robolectric.buildActivity(CreditDebitTokenizationActivity::class.java, opened).setup().get()
        val row = firstRow(picker)
        assertTrue((row as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text.toString() }.contains("5123********2346"))
        val saved = picker.tokenizedCard!![0]

        row.performClick()
        val payment = shadowOf(picker).nextStartedActivity
        assertEquals(CreditCardWebViewActivity::class.java.name, payment.component?.className)
        val card = payment.getParcelableExtra<TokenizedCardItem>(CreditCardWebViewActivity.KEY_CREDIT_CARD_TOKENIZE_OBECJT)!!
        assertEquals(listOf(saved.token, "500", msisdn), listOf(card.token, card.amount, card.msisdnParent))
        assertFalse(card.isNormalCreditCardUser)
    }

    @Test
    fun deletingACardDeletesItsEarliestComingRepeatingPaymentWithIt() {
        val msisdn = "03001112483"
        signIn(msisdn)
        RechargeEndpoints.saveCard(StubServer.get(), msisdn, "4111111111111111", "VISA")
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()

        val screen = Robolectric.buildActivity(CreditDebitCardActivity::class.java).setup().get()
        val picker = Robolectric.buildActivity(CreditDebitTokenizationActivity::class.java, continueWith(screen, "300")).setup().get()
        val row = firstRow(picker)
        // the card pays three schedules: one already past, and two coming (the nearer one is named)
        val schedules = AutoPaymentEndpoints.schedules(StubServer.get(), msisdn)
        for ((id, amount, days) in listOf(Triple("P1", "100", -3), Triple("P2", "250", 40), Triple("P3", "200", 10))) {
            val s = JsonObject()
            s.addProperty("scheduleID", id)
            s.addProperty("amount", amount)
            s.addProperty("cardToken", picker.tokenizedCard!![0].token)
            s.addProperty("scheduleInterval", "monthly")
            s.addProperty("nextDueDate", date(days))
            schedules[id] = s
        }
        recharge.recharegeViewModel!!.getRepeatingPayments(recharge)
        await { RechargeActivity.repeatingPaymentList.takeIf { it.size == 3 } }

        (row as android.view.ViewGroup).getChildAt(1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scheduled = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(scheduled).message.toString().contains("Rs. 200"))
        scheduled.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val list = picker.findViewById<RecyclerView>(R.id.credit_debit_recyclerview)!!
        assertEquals(0, await { list.adapter?.itemCount?.takeIf { it == 0 } })
        assertEquals(setOf("P1", "P2"), schedules.keys)
        // the card is gone from the backend too: continuing again opens the payment page for a new card
        assertEquals(CreditCardWebViewActivity::class.java.name, continueWith(screen, "300").component?.className)
    }
}
