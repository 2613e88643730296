package com.galbenia.jazzworld.usecase.whatsNew

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.adapter.WhatsNewAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.WhatsNewEndpoints

/** The legacy What's New screen, opened signed in, lists the offers the stand-in publishes as new; tapping one opens its details. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNewOffersAreListed() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441801"
        TestSession.signIn(msisdn, "prepaid", "jazz")
        WhatsNewEndpoints.publish(StubServer.get(), "prepaid", "WN-P04B-1", "Monthly Mega", "999")

        val activity = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)!!
        val end = System.currentTimeMillis() + 15_000
        while ((list.adapter as WhatsNewAdapter?)?.listItems?.any { it.offerId == "WN-P04B-1" } != true) {
            if (System.currentTimeMillis() > end) throw AssertionError("the new offers were not listed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue((list.adapter as WhatsNewAdapter).listItems.any { it.offerName == "Monthly Mega" })

        // tapping the offer's row opens its details
        val index = (list.adapter as WhatsNewAdapter).listItems.indexOfFirst { it.offerId == "WN-P04B-1" }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10_000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity ?: throw AssertionError("tapping the row opened nothing")
        assertEquals(OfferDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("WN-P04B-1", opened.extras?.getParcelable<OfferObject>("offer_object")?.offerId)
    }
}
