package com.galbenia.jazzworld.usecase.usageRatesDetails

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.response.DashboardResponse
import com.galbenia.jazzworld.usecase.offers.OffersActivity
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.DashboardEndpoints
import stubserver.StubServer

/**
 * The usage rates screen, opened as the legacy dashboard opens it (its "UsageDetails" extra: the
 * rates of the dashboard answer), shows the tariff's rates; its button opens the offers screen.
 */
@RunWith(RobolectricTestRunner::class)
class UsageRatesActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApiClient.getNewApiClientInstance()

    @After
    fun signOut() {
        RootValues.getInstance().userType = null
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The extras the dashboard starts the screen with: the rates of the number's dashboard answer. */
    private fun dashboardExtras(msisdn: String): Bundle {
        val base = StubServer.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, base)
        val server = StubServer.get()
        DashboardEndpoints.publishTariff(server, msisdn, "Jazz Super P05", "1.5", "2.25", "0.5", "0.04")
        TestSession.signIn(msisdn)
        val answer = client.httpClient.newCall(Request.Builder().url("${base}appdashboard")
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        val rates = Gson().fromJson(answer, DashboardResponse::class.java).data?.prepaid?.completeUsage?.rates
        return Bundle().apply { putParcelable("UsageDetails", rates) }
    }

    @Test
    fun theTariffsRatesAreShownAndViewPackagesOpensTheOffers() {
        val screen = Robolectric.buildActivity(UsageRatesActivity::class.java,
            Intent().putExtras(dashboardExtras("03004445051"))).setup().get()

        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Jazz to Jazz", text(R.id.onnet_title))
        assertEquals("Rs 1.5", text(R.id.onnect_price_value))
        assertEquals("Rs 2.25", text(R.id.offnet_price_value))
        assertEquals("Rs 0.5", text(R.id.sms_offnet_price_value))
        assertEquals("Rs 0.04", text(R.id.data_price_value))
        assertEquals("per MB", text(R.id.data_unit))

        screen.findViewById<Button>(R.id.view_packages_button)!!.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(OffersActivity::class.java.name, started.component?.className)
        assertEquals("", started.getStringExtra(OffersActivity.getOfferKey()))
        // opened from another screen, not as a bottom tab: the offers screen keeps its back button
        val offers = Robolectric.buildActivity(OffersActivity::class.java, started).setup().get()
        assertEquals(View.VISIBLE, offers.findViewById<FrameLayout>(R.id.imageWrapper)!!.visibility)
        assertTrue(!offers.isOpenFromBottomTab())
    }

    @Test
    fun aGuestLoginIsToldPackagesAreNotForItAndStaysOnTheRates() {
        val screen = Robolectric.buildActivity(UsageRatesActivity::class.java,
            Intent().putExtras(dashboardExtras("03004445052"))).setup().get()
        RootValues.getInstance().userType = "guest"

        screen.findViewById<Button>(R.id.view_packages_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals(screen.getString(R.string.this_section_not_available_packages),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
