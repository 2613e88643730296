package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.EligibleWidgetEndpoints
import stubserver.StubServer

/** The legacy home's view model loads the dashboard widgets the backend publishes for the signed-in number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicDashboardViewModelTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()
    private val msisdn = "03004441212"

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun dashboardShowsTheWidgetsPublishedForTheNumber() {
        val server = StubServer.get()
        EligibleWidgetEndpoints.publishWidget(server, "p04-games", "games", "Games", 7, msisdn)
        EligibleWidgetEndpoints.publishWidget(server, "p04-banner", "banner", "Offers", 2, msisdn)
        EligibleWidgetEndpoints.publishWidget(server, "p04-other", "banner", "Not mine", 1, "03009990000")

        val model = DynamicDashboardViewModel(context)
        model.requestDynamicDashboardWidgets(context, false, false)
        val end = System.currentTimeMillis() + 15_000
        while (model.getEligible().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("p04-banner", "p04-games"), model.getEligible().value!!.widgetsList!!.map { it.widgetId }.filter { it!!.startsWith("p04-") })
        assertEquals(false, model.isLoading().get())
    }
}
