package com.galbenia.jazzworld.support

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import belvilin.web.BelviLinRoute
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import dalrazo.DalraZoRoute
import dalrazo.fetchCurrentLocation
import melbetro.web.MelbetroRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The partner and chat web screens load their page; the entity tile's partner page is handed the user's entity id. */
@RunWith(RobolectricTestRunner::class)
class PartnerWebScreensTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        DataManager.getInstance().distoryParentUserObject()
        TestSession.signOut()
    }

    private fun webView(): WebView {
        compose.waitForIdle()
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(compose.activity.window.decorView) ?: throw AssertionError("no web view shown")
    }

    @Test
    fun entityTilePageLoadsAndIsHandedTheUsersEntityId() {
        AccountEndpoints.account(StubServer.get(), "03001112295").linked.add("03001112295")
        TestSession.signIn("03001112295", entityId = "ENT-7731")
        val url = "https://partner.example/offers"
        compose.setContent { MelbetroRoute("Offers", url) {} }
        val page = webView()
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        shadowOf(page).webViewClient.onPageFinished(page, url)
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("\"ENT-7731\""))
    }

    @Test
    fun gamePageLoads() {
        val game = "https://games.example/play"
        compose.setContent { BelviLinRoute("Games", game, "games") {} }
        assertEquals(game, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun chatPageLoads() {
        val chat = "https://chat.example/start"
        compose.setContent { DalraZoRoute("Chat", chat, "chat") {} }
        assertEquals(chat, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun entityIdIsNotHandedToAnotherSiteThePageLeadsTo() {
        AccountEndpoints.account(StubServer.get(), "03001197731").linked.add("03001197731")
        TestSession.signIn("03001197731", entityId = "ENT-7732")
        val url = "https://partner.example/offers"
        compose.setContent { MelbetroRoute("Offers", url) {} }
        val page = webView()
        shadowOf(page).webViewClient.onPageFinished(page, url)
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("\"ENT-7732\""))
        page.evaluateJavascript("0", null)
        shadowOf(page).webViewClient.onPageFinished(page, "https://tracker.example/")
        assertFalse(shadowOf(page).lastEvaluatedJavascript.contains("ENT-7732"))
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun chatPageKeepsItsOwnLinksAndOpensOtherSitesOutsideTheApp() {
        val chat = "https://chat.example/start"
        compose.setContent { DalraZoRoute("Chat", chat, "chat") {} }
        val page = webView()
        val client = shadowOf(page).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(page, request("https://chat.example/next")))
        assertTrue(client.shouldOverrideUrlLoading(page, request("https://elsewhere.example/page")))
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        val view = if (started?.action == Intent.ACTION_CHOOSER) started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) else started
        assertEquals("https://elsewhere.example/page", view?.data?.toString())
    }

    @Test
    fun chatLocationFetchAnswersWhenLocationIsNotAllowed() {
        var failed: Exception? = null
        fetchCurrentLocation({}, { failed = it }, context = ApplicationProvider.getApplicationContext<Application>())
        assertTrue(failed is SecurityException)
    }
}
