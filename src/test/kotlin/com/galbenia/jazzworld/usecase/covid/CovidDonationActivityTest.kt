package com.galbenia.jazzworld.usecase.covid

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DonationEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy donation screen: the backend's charity and its payment methods are shown; a method opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CovidDonationActivityTest {

    @Before
    fun start() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun aPublishedCharityIsShownAndAMethodOpensItsPage() {
        DonationEndpoints.publish(StubServer.get(), JsonParser.parseString(
            """{"charityOrgId":"c1","pageTitleEn":"Donate","pageTitleUr":"-","charityBanner":"",
               "charityTitleEn":"Relief Fund","charityTitleUr":"-","paymentMethods":[
               {"id":"m2","paymentOptionTitleEn":"Card","sortOrderItem":"2","WebUrl":"https://pay.example/card"},
               {"id":"m1","paymentOptionTitleEn":"Wallet","sortOrderItem":"1","WebUrl":"https://pay.example/wallet"}]}""").asJsonObject)
        val activity = Robolectric.buildActivity(CovidDonationActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.covidDonationRecyclerview)!!
        val end = System.currentTimeMillis() + 15_000
        while (list.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Relief Fund", activity.findViewById<TextView>(R.id.charity_title_text)!!.text.toString())
        assertEquals("Donate", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Wallet", first.findViewById<TextView>(R.id.payment_title)!!.text.toString())
        first.performClick()

        assertEquals("m1", CovidDonationActivity.CORONA_SELECTED_ITEM)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity", page.component!!.className)
    }
}
