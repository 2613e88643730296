package com.galbenia.jazzworld.usecase.internationalroaming

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.utils.AppConstants
import config.DashboardIdentifiers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.RoamingEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The legacy roaming screen, opened from More Services: the number's roaming status, turning roaming on and off, and data roaming. */
@RunWith(RobolectricTestRunner::class)
class InternationalRoamingActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun signOut() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        RootValues.getInstance().tilesList = ArrayList()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun startServer(): StubServer {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        return StubServer.get()
    }

    /** Signs msisdn in, opens More Services and taps its roaming button: the roaming screen it starts. */
    private fun openRoaming(msisdn: String, server: StubServer): InternationalRoamingActivity {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "postpaid", "jazz")
        // The dashboard lists recharge in the bottom menu: More Services then shows its roaming button.
        RootValues.getInstance().tilesList = arrayListOf(TilesListItem(identifier = DashboardIdentifiers.getRechargeIdentifier(),
            showingOption = AppConstants.ShowingOptionKeys.bottomMenu))
        val more = Robolectric.buildActivity(MoreServicesActivity::class.java,
            Intent().putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup()
        screens.add(more)
        val button = more.get().findViewById<View>(R.id.iv_international_roaming)!!
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val started = shadowOf(more.get()).nextStartedActivity
        assertEquals(InternationalRoamingActivity::class.java.name, started.component!!.className)
        val roaming = Robolectric.buildActivity(InternationalRoamingActivity::class.java, started).setup()
        screens.add(roaming)
        return roaming.get()
    }

    private fun statusText(activity: InternationalRoamingActivity) =
        activity.findViewById<TextView>(R.id.roaming_status_text)!!.text.toString()

    @Test
    fun roamingIsTurnedOnAndOffAgain() {
        // the roaming offer is the stand-in's default (home-dashboard.json)
        val server = startServer()
        val msisdn = "03004004001"
        val activity = openRoaming(msisdn, server)
        val off = activity.getString(R.string.your_roaming_is_off)
        waitFor("the roaming status") { statusText(activity) == off }
        val switch = activity.findViewById<CompoundButton>(R.id.roaming_switch)!!
        assertFalse(switch.isChecked)

        // The user turns the switch on and confirms.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        assertFalse(switch.isChecked)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("IRNODATAPRE") &&
            activity.internationalRoamingViewModel?.getActionType()?.value == "subscribe" }
        // The success dialog's OK sets the switch.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked)
        assertEquals(activity.getString(R.string.your_roaming_is_on), statusText(activity))

        // Opened again, the screen reads roaming as on from the server.
        val again = openRoaming(msisdn, server)
        val on = again.findViewById<CompoundButton>(R.id.roaming_switch)!!
        waitFor("the status read again") { statusText(again) == again.getString(R.string.your_roaming_is_on) }
        assertTrue(on.isChecked)

        // The user turns the switch off and confirms; the switch stays on until the server has it off.
        on.isPressed = true
        on.performClick()
        on.isPressed = false
        assertTrue(on.isChecked)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the unsubscription") { !ShopEndpoints.subscribed(server, msisdn).containsKey("IRNODATAPRE") &&
            again.internationalRoamingViewModel?.getActionType()?.value == "unsubscribe" }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(on.isChecked)
        assertEquals(again.getString(R.string.your_roaming_is_off), statusText(again))
    }

    @Test
    fun dataRoamingIsTurnedOn() {
        val server = startServer()
        val msisdn = "03004004003"
        val activity = openRoaming(msisdn, server)
        val off = activity.getString(R.string.your_roaming_is_off)
        waitFor("the roaming status") { statusText(activity) == off }
        val data = activity.findViewById<CompoundButton>(R.id.data_switch)!!

        // The user turns data roaming on and confirms; the switch follows the server's answer.
        data.isPressed = true
        data.performClick()
        data.isPressed = false
        assertFalse(data.isChecked)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("data roaming on") { RoamingEndpoints.dataRoaming(server)[msisdn] == true &&
            activity.internationalRoamingViewModel?.getIsRoamingOnOff()?.value?.isOnOff == true }
        shadowOf(Looper.getMainLooper()).idle()
        val done = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(data.isChecked)
        // No new question follows the switch being set.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() === done)
    }
}
