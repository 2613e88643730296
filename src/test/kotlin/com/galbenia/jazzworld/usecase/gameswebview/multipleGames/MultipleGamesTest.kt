package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.GamesEndpoints
import stubserver.StubServer

/** The legacy games screen lists the backend's games; a game's page opens in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class MultipleGamesTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theGamesListOpensAGamePage() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004441612"
        TestSession.signIn(msisdn)
        val game = GamesEndpoints.publish(StubServer.get(), "Puzzle Park P12", "Block Drop P12")
        val pageUrl = game.getAsJsonArray("carosalList")[0].asJsonObject["webUrl"].asString

        val screen = Robolectric.buildActivity(MultipleGamesActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.multiple_games_RecyclerView)!!
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        layOut(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.widgetName)?.text.toString() == "Puzzle Park P12" }
        assertNotNull(row)
        val pages = row!!.findViewById<RecyclerView>(R.id.recycler_games_dynamic_dashboard)!!
        layOut(pages)
        pages.getChildAt(0).performClick()

        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(InAppWebViewActivity::class.java.name, opened.component!!.className)
        val browser = Robolectric.buildActivity(InAppWebViewActivity::class.java, opened).setup().get()
        assertEquals(pageUrl, shadowOf(browser.findViewById<WebView>(R.id.inapp_webView)!!).lastLoadedUrl)
        assertTrue(URL(pageUrl).readText().contains("Block Drop P12"))
    }
}
