package com.galbenia.jazzworld.usecase.cricket

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.shared.remotecongif.JazzRemoteConfig
import com.galbenia.jazzworld.usecase.cricket.cricketwebview.CricketWebViewActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The cricket web page: the page, title and video keys come from the remote configuration ("cricketConfigurations"). */
@RunWith(RobolectricTestRunner::class)
class CricketWebViewActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun configured() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "cricketConfigurations" to """{"cricketURL":"https://cricket.example/live","cricketPageTitle":"Cricket Live",""" +
                """"videoURLKeys":"/watch/,/clips/","disclaimerPositive":"Watch"}"""
        ))
        JazzRemoteConfig.initFirebaseConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun clear() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        AppPreferences.getInstance().setCricketConfig(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun network(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun opensTheConfiguredPageAndStepsBackFromVideoLinks() {
        network(online = true)
        val screen = Robolectric.buildActivity(CricketWebViewActivity::class.java).setup().get()
        assertEquals("Cricket Live", screen.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = screen.findViewById<WebView>(R.id.cricket_webView)!!
        assertEquals("https://cricket.example/live", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.no_internet_message)!!.visibility)

        // a page that is a video link is offered outside the web view: a disclaimer, Continue opens it
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "https://cricket.example/clips/42", false)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Watch", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(screen).nextStartedActivity
        val opened = if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else started
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://cricket.example/clips/42", opened.dataString)

        screen.findViewById<View>(R.id.imageWrapper)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun offlineShowsTheMessageAndRetryLoadsThePage() {
        network(online = false)
        val screen = Robolectric.buildActivity(CricketWebViewActivity::class.java).setup().get()
        val webView = screen.findViewById<WebView>(R.id.cricket_webView)!!
        val message = screen.findViewById<View>(R.id.no_internet_message)!!
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(View.GONE, webView.visibility)

        network(online = true)
        message.performClick()
        assertEquals(View.GONE, message.visibility)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals("https://cricket.example/live", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun pullingToRefreshOfflineStopsTheSpinner() {
        network(online = false)
        val screen = Robolectric.buildActivity(CricketWebViewActivity::class.java).setup().get()
        val swipe = screen.findViewById<SwipeRefreshLayout>(R.id.pullToRefreshForCricketUpdates)!!
        // what a pull does: the spinner shows and the screen is told to refresh
        swipe.isRefreshing = true
        screen.onRefresh()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_internet_message)!!.visibility)
        assertFalse(swipe.isRefreshing)
    }
}
