package com.galbenia.jazzworld.start

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.net.URL
import java.time.Duration

/**
 * A number nobody set up, signed in, starts the app: the home shows the rows of the dashboard the
 * stand-in publishes for every number (stubs/stubserver/home-dashboard.json), and a game tile opens its page, the stand-in's.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardStartTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Each view under [view] with what it shows: its text, or its description (a banner's image). */
    private fun shown(view: View): List<Pair<View, String>> =
        listOfNotNull((view as? TextView)?.text?.toString() ?: view.contentDescription?.toString())
            .filter { it.isNotEmpty() }.map { view to it } +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theHomeShowsThePublishedRowsAndAGameTileOpensItsPage() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val msisdn = "03004449901"
        TestSession.signIn(msisdn, "prepaid", "jazz")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { screens += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().also { screens += it }.get()
        val list = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as RecyclerView

        // the banner row's first page, the games and discounts rows with their tiles
        val rows = listOf("Weekly bundles", "Games", "Ludo", "Discounts", "Food deals")
        var views: List<Pair<View, String>> = emptyList()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            views = shown(list)
            if (views.map { it.second }.containsAll(rows)) break
            Thread.sleep(20)
        }
        val words = views.map { it.second }
        assertTrue(words.toString(), words.containsAll(rows))

        var tile: View = views.first { it.second == "Ludo" }.first
        while (!tile.hasOnClickListeners() && tile.parent is View) tile = tile.parent as View
        tile.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(InAppWebViewActivity::class.java.name, page?.component?.className)
        // the game's page is the stand-in's (the browser engine's part: its content fetched)
        val browser = Robolectric.buildActivity(InAppWebViewActivity::class.java, page).setup().get()
        val url = shadowOf(browser.findViewById<WebView>(R.id.inapp_webView)!!).lastLoadedUrl
        assertEquals(StubServer.url() + "partner/ludo", url)
        assertTrue(URL(url).readText().contains("<h1>Ludo</h1>"))
    }
}
