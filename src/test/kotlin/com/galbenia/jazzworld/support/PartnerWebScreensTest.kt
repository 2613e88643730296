package com.galbenia.jazzworld.support

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import belvilin.web.BelviLinRoute
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import dalrazo.DalraZoRoute
import melbetro.web.MelbetroRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
