package com.galbenia.jazzworld.myworld

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.myworld.MyWorldFragmentViewModel
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStorageKeys
import cache.CacheManager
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
import stubserver.MyWorldEndpoints
import stubserver.StubServer

/** My World's widget list as its view model loads it from the stand-in backend for the signed-in number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyWorldWidgetsTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun signIn() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03004440404")
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun myWorldListsTheWidgetsTheServerPublishes() {
        val server = StubServer.get()
        MyWorldEndpoints.publishWidget(server, "p04_widget_weather", "P04 Weather today")
        MyWorldEndpoints.publishWidget(server, "p04_widget_quotes", "P04 Quote of the day")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = MyWorldFragmentViewModel(context)
        // A refresh asks for every widget.
        viewModel.loadMyWorld(activity, true)

        var shown: MyWorldDataResponse? = null
        val end = System.currentTimeMillis() + 10_000
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = viewModel.getMyWorldData().value
            Thread.sleep(20)
        }
        val mine = shown!!.data!!.widgetMainResponseList!!.filter { it.widgetTypeFormated?.startsWith("p04_") == true }
        assertEquals(listOf("P04 Weather today", "P04 Quote of the day"), mine.map { it.widgetHeading })
        assertEquals(false, viewModel.getLoadingStatus().value)
    }

    /** Loads My World on the view model and waits for what it shows (or null after the wait). */
    private fun shown(viewModel: MyWorldFragmentViewModel, activity: Activity, refresh: Boolean): MyWorldDataResponse? {
        viewModel.loadMyWorld(activity, refresh)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.getMyWorldData().value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.getMyWorldData().value
    }

    @Test
    fun offlineMyWorldShowsWhatItLastLoadedAndWithNothingKeptTheNetworkError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val noNetwork = ShadowNetworkCapabilities.newInstance()

        // Nothing kept yet: offline, the screen gets the network error.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, noNetwork)
        val first = MyWorldFragmentViewModel(context)
        first.loadMyWorld(activity, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppConstants.ErrorCodes.getNetworkErrorCode(), first.getError_value().get())

        // Online once: the list is loaded and kept on the device (written in the background).
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        MyWorldEndpoints.publishWidget(StubServer.get(), "p04_widget_recipe", "P04 Recipe of the day")
        shown(MyWorldFragmentViewModel(context), activity, true)
        val key = AppStorageKeys.getKey(activity, "key_my_world")
        val end = System.currentTimeMillis() + 10_000
        while (CacheManager.load(context, MyWorldDataResponse::class.java, key, Long.MAX_VALUE, 0) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }

        // Offline again: what was kept is shown.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, noNetwork)
        val kept = shown(MyWorldFragmentViewModel(context), activity, false)
        assertEquals(true, kept!!.data!!.widgetMainResponseList!!.any { it.widgetHeading == "P04 Recipe of the day" })
    }
}
