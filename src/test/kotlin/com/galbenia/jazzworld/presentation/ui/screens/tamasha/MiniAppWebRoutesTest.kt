package com.galbenia.jazzworld.presentation.ui.screens.tamasha

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.presentation.ui.missedcall.bajao.NorraRiaRoute
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import com.galbenia.jazzworld.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard graph's zero-rated mini-app web screens open the cached tile's page under its title. */
@RunWith(RobolectricTestRunner::class)
class MiniAppWebRoutesTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @After
    fun clear() {
        shadowOf(Looper.getMainLooper()).idle()
        AppPreferences.getInstance().setCachedValue(null)
    }

    private fun cacheTile(json: String) {
        AppPreferences.getInstance().initPreferences(ApplicationProvider.getApplicationContext())
        AppPreferences.getInstance().setCachedValue(json)
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    private fun shownWebView(): WebView {
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        return webView(compose.activity.window.decorView)!!
    }

    @Test
    fun tvOpensTheTilePage() {
        cacheTile(
            """{"webUrl":"https://tv.example/live","zeroRatedPageTitle":"Tamasha D3"}""")
        compose.setContent { TamashaWebRoute {} }

        compose.onAllNodes(hasText("Tamasha D3")).fetchSemanticsNodes().single()
        assertEquals("https://tv.example/live", shadowOf(shownWebView()).lastLoadedUrl)
    }

    @Test
    fun musicOpensTheTilePageWithItsParameters() {
        cacheTile(
            """{"webUrl":"https://music.example/app","zeroRatedPageTitle":"Bajao D3","deeplinkParams":"{\"freeVideos\":\"3\"}"}""")
        compose.setContent { NorraRiaRoute {} }

        compose.onAllNodes(hasText("Bajao D3")).fetchSemanticsNodes().single()
        val page = shadowOf(shownWebView())
        assertEquals("https://music.example/app", page.lastLoadedUrl)
        assertEquals("3", page.lastAdditionalHttpHeaders["freeVideos"])
        assertEquals("ANDROID", page.lastAdditionalHttpHeaders["channel"])
    }
}
