package com.galbenia.jazzworld.usecase.vasDetails

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ShopEndpoints
import stubserver.StubServer

/** A subscribed VAS tapped in the legacy subscribed offers opens its details screen, which unsubscribes it at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VasDetailsActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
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

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(android.widget.FrameLayout(context), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun aSubscribedServiceIsOpenedAndUnsubscribed() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        val msisdn = "03005551705"
        val vas = ShopEndpoints.publish(server, "VS505", "Cricket Alerts P05", "0").deepCopy()
        vas.addProperty("productType", "VAS")
        vas.addProperty("validityValue", "30 Days")
        vas.addProperty("unsubscribeButtonCheck", "1")
        ShopEndpoints.subscribed(server, msisdn)["VS505"] = vas
        TestSession.signIn(msisdn, "postpaid", "jazz")

        val offersScreen = Robolectric.buildActivity(SubscribedOffersActivity::class.java,
            Intent().putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1).putExtra(SubscribedOffersActivity.FILTER_KEY, "ALL")
                .putExtra(SubscribedOffersActivity.CONSUMPTION_KEY, Consumption())).setup().get()
        val offers = offersScreen.findViewById<RecyclerView>(R.id.usagedetails_recyclerview)!!
        waitFor("the subscribed offers") { (offers.adapter?.itemCount ?: 0) > 0 }
        offers.row(0).performClick()
        val started = shadowOf(offersScreen).nextStartedActivity
        assertEquals(VasDetailsActivity::class.java.name, started.component?.className)

        val details = Robolectric.buildActivity(VasDetailsActivity::class.java, started).setup().get()
        assertEquals("Cricket Alerts P05", details.findViewById<TextView>(R.id.offer_title)!!.text.toString())
        val unsubscribe = details.findViewById<View>(R.id.unsubscribe_button)!!
        assertEquals(View.VISIBLE, unsubscribe.visibility)
        unsubscribe.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pin = shadowOf(details).nextStartedActivityForResult
        assertEquals(VasDetailsActivity.RESULT_CODE_VAS_DETAIL_UNSUB, pin.requestCode)
        // the PIN screen confirms the number
        shadowOf(details).receiveResult(pin.intent, Activity.RESULT_OK, Intent())

        waitFor("the unsubscribe answer") { !ShopEndpoints.subscribed(server, msisdn).containsKey("VS505") &&
            details.mVasDetailsViewModel?.showSuccessPopUp?.value != null }
        assertEquals("You have unsubscribed from Cricket Alerts P05keyActionTypeunsubscribe", details.mVasDetailsViewModel!!.showSuccessPopUp.value)
    }
}
