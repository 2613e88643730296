package com.galbenia.jazzworld.usecase.support.submitcomplaint

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.submitcomplaint.cachework.SubmitComplaintItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree.SubmitComplaintThreeActivity
import com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo.SubmitComplaintTwoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.SupportEndpoints
import java.time.Duration

/** The legacy complaint screens: a category picked from the published list, the complaint typed and sent. */
@RunWith(RobolectricTestRunner::class)
class SubmitComplaintFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005551313"

    @Before
    fun signIn() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Screen one lists the published categories ([title] published here unless [publish] is false); tapping one opens screen two on it. */
    private fun openCategory(title: String, publish: Boolean = true): SubmitComplaintTwoActivity {
        if (publish) SupportEndpoints.publishCategory(StubServer.get(), false,
            """{"id":"$title","title":"$title","code":"$title-code","srType":"Complaint","srArea":"Billing","srSubarea":"Overcharge"}""")
        val one = Robolectric.buildActivity(SubmitComplaintOneActivity::class.java).setup().get()
        val list = one.findViewById<RecyclerView>(R.id.complaint_recyclerview)!!
        waitFor { list.adapter != null }
        tapRow(list, title)
        val next = shadowOf(one).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(SubmitComplaintTwoActivity::class.java, next).setup().get()
    }

    private fun tapRow(list: RecyclerView, title: String) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.subcategory_title)?.text.toString() == title }.performClick()
    }

    private fun typeAndSend(screen: SubmitComplaintTwoActivity, text: String) {
        screen.findViewById<EditText>(R.id.complaintEditText)!!.setText(text)
        screen.findViewById<Button>(R.id.complaint_submit_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aComplaintTypedOnAPickedCategoryIsRecordedWithATicket() {
        val two = openCategory("P13 Charged twice")
        typeAndSend(two, "Charged twice for the weekly bundle")
        waitFor { two.submitComplaintTwoViewModel.getMessage().value != null }

        val kept = SupportEndpoints.complaints(StubServer.get())[msisdn]!!.last()
        assertEquals("Charged twice for the weekly bundle", kept.detail)
        assertTrue(kept.ticketNo.startsWith("CMP-"))
    }

    @Test
    fun theDefaultCategorysFormRefusesAnEmptyComplaintAndSendsAFilledOne() {
        // the stand-in's default categories (home-dashboard.json): Billing, then Charged twice, whose form asks for details
        val two = openCategory("Billing", publish = false)
        tapRow(two.findViewById(R.id.complaint_recyclerview)!!, "Charged twice")
        val three = Robolectric.buildActivity(SubmitComplaintThreeActivity::class.java, shadowOf(two).nextStartedActivityForResult.intent).setup().get()
        val submit = three.findViewById<View>(R.id.complaint_submit_button_screenthree)!!
        submit.performClick()
        assertEquals(app.getString(R.string.fill_mandatory_fields), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString())

        val form = three.findViewById<RecyclerView>(R.id.complaint_lovs_recyclerview)!!
        form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        form.layout(0, 0, 1080, 4000)
        form.getChildAt(0).findViewById<EditText>(R.id.userTextDetail)!!.setText("Charged twice for the weekly bundle")
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val filed = { SupportEndpoints.complaints(StubServer.get())[msisdn].orEmpty().any { it.title == "Charged twice" && it.detail.contains("weekly bundle") } }
        waitFor(filed)
        assertTrue(filed())
    }

    @Test
    fun aNumberPastTheDaysComplaintLimitSendsNothing() {
        PrefUtils.saveSubmitComplaint(app, SubmitComplaintItem(99, Tools.getCurrentDateDmy(), msisdn))
        val before = SupportEndpoints.complaints(StubServer.get())[msisdn]?.size ?: 0
        val two = openCategory("P13 Limit reached")
        typeAndSend(two, "One complaint too many")

        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shadowOf(shown).message.toString().startsWith("You can submit up to"))
        assertEquals(before, SupportEndpoints.complaints(StubServer.get())[msisdn]?.size ?: 0)
    }
}
