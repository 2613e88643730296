package com.galbenia.jazzworld.usecase.miniapps

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.miniapps.bajao.NorraRiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The music mini app opens its tile's page with the tile's mini-app parameters as request headers, and closes on back. */
@RunWith(RobolectricTestRunner::class)
class NorraRiaActivityTest {

    @Test
    fun opensTilePageWithMiniAppHeaders() {
        val tile = TilesListItem(
            webUrl = "https://music.example/app/",
            deeplinkParams = "{\"freeVideos\":\"3\",\"freeDuration\":\"30\"}",
            zeroRatedPageTitle = "Bajao"
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), NorraRiaActivity::class.java)
            .putExtras(Bundle().apply { putParcelable(BaseActivityBottomGrid.keyTilesListObject, tile) })
        val activity = Robolectric.buildActivity(NorraRiaActivity::class.java, intent).setup().get()

        assertEquals("Bajao", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView_bajao)!!
        assertEquals("https://music.example/app/", shadowOf(webView).lastLoadedUrl)
        assertEquals(
            mapOf("channel" to "ANDROID", "freeVideos" to "3", "freeDuration" to "30"),
            shadowOf(webView).lastAdditionalHttpHeaders
        )

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun opensTilePageWithoutMiniAppParameters() {
        val tile = TilesListItem(webUrl = "https://music.example/app/")
        val intent = Intent(ApplicationProvider.getApplicationContext(), NorraRiaActivity::class.java)
            .putExtras(Bundle().apply { putParcelable(BaseActivityBottomGrid.keyTilesListObject, tile) })
        val activity = Robolectric.buildActivity(NorraRiaActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webView_bajao)!!
        assertEquals("https://music.example/app/", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("channel" to "ANDROID"), shadowOf(webView).lastAdditionalHttpHeaders)
    }
}
