package com.galbenia.jazzworld.dashboard

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util.RootValues
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerAdRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners
import navigation.NavRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.DashboardWidgetEndpoints
import stubserver.StubServer

/** The home screen's ad-space widget: its ad items give the ad unit ids of the screens they name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeAdSpaceTest {


    @Before
    fun signIn() {
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03007654321")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun adItemsForThePackagesScreenGiveItsAdUnit() {
        val server = StubServer.get()
        DashboardWidgetEndpoints.publish(server, "77", "Packages ads", "ads").apply {
            addProperty("adType", "3")
            addProperty("screens", "packages,recharge")
            addProperty("description", "{\"androidGoogleAdKeys\":{\"JazzWorld_Android_Packages_Native_Id\":\"unit-packages-77\"}}")
        }
        // An item of another ad type is not read for the ad keys.
        DashboardWidgetEndpoints.publish(server, "77", "Not an ad", "offers").addProperty("adType", "1")

        var answer: Any? = null
        CarousalWidgetBannerAdRemoteDataSource(ApplicationProvider.getApplicationContext()).callApiBannerAdSectionData(
            WidgetModel(widgetId = "77", widgetType = "Generic ad space widget"), "77",
            object : OnCarousalWidgetListeners {
                override fun onCarousalWidgetSuccess(dynamicDashboardCarousalResponse: ArrayList<CarousalWidgetIdList>?) {
                    answer = dynamicDashboardCarousalResponse
                }

                override fun onCarousalWidgetFailed(errorText: String?, errorCode: String) {
                    answer = "failed: $errorText"
                }
            })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse("no carousel: $answer", answer == null || answer is String)
        assertEquals("unit-packages-77", RootValues.getInstance().adUnitMap[NavRoutes.getPackagesScreen()])
        assertEquals(listOf("Packages ads"), RootValues.getInstance().bannerAdsList.map { it.title })
    }
}
