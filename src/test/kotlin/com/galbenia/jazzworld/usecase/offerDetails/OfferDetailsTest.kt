package com.galbenia.jazzworld.usecase.offerDetails

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import android.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The legacy offer details screen: an offer from the backend's catalogue, subscribed from the screen. */
@RunWith(RobolectricTestRunner::class)
class OfferDetailsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun theOfferDetailsScreenShowsAnOfferAndSubscribesToIt() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441605"
        TestSession.signIn(msisdn, "prepaid", "jazz")
        // Rs. 500 on the number: purchases are paid from its balance
        stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
        // a prepaid subscription stops at the balance check when the known balance is below the price
        DataManager.getInstance().setUserBalance(UserBalanceModel(Balance(balance = "500"), null))
        val published = ShopEndpoints.publish(StubServer.get(), "p05b-weekly", "Weekly Max P05", "150")
        published.addProperty("subscribeButtonCheck", "1")
        val offer = Gson().fromJson(published, OfferObject::class.java)

        val intent = Intent(app, OfferDetailsActivity::class.java).putExtra(OfferDetailsActivity.OFFER_OBJECT, offer)
        val screen = Robolectric.buildActivity(OfferDetailsActivity::class.java, intent).setup().get()
        assertEquals("Weekly Max P05", screen.findViewById<TextView>(R.id.offer_name)!!.text.toString())

        screen.findViewById<Button>(R.id.subscribe_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (!ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("p05b-weekly") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(ShopEndpoints.subscribed(StubServer.get(), msisdn).containsKey("p05b-weekly"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
