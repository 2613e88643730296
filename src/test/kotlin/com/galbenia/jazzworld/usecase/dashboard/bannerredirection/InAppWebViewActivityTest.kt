package com.galbenia.jazzworld.usecase.dashboard.bannerredirection

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.usecase.miniapps.jazztube.MiniAppJazzTubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A tile that links to a web page opens it in the in-app browser, titled with the tile's name. */
@RunWith(RobolectricTestRunner::class)
class InAppWebViewActivityTest {

    @Test
    fun webTileOpensItsPageInTheInAppBrowser() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)

        val screen = Robolectric.buildActivity(MiniAppJazzTubeActivity::class.java).setup().get()
        screen.matchLoa2AndPaidDialogues(TilesListItem(webUrl = "https://offers.example/weekly", tileName = "Weekly offers"))
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(InAppWebViewActivity::class.java.name, opened.component!!.className)

        val browser = Robolectric.buildActivity(InAppWebViewActivity::class.java, opened).setup().get()
        assertEquals("Weekly offers", browser.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = browser.findViewById<WebView>(R.id.inapp_webView)!!
        assertEquals("https://offers.example/weekly", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, browser.findViewById<View>(R.id.no_internet_message)!!.visibility)

        browser.findViewById<View>(R.id.imageWrapper)!!.performClick()
        assertTrue(browser.isFinishing)
    }
}
