package com.galbenia.jazzworld.usecase.miniapps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.miniapps.jazztv.MiniAppJazzTVActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The TV mini app opens the page of the tile it was started for and lets the page ask for a download link. */
@RunWith(RobolectricTestRunner::class)
class MiniAppJazzTVActivityTest {

    @Test
    fun opensTilePageWithChannelHeaderAndOpensDownloadLinks() {
        val tile = TilesListItem(webUrl = "https://tv.example/live?tile=41", zeroRatedPageTitle = "Live TV")
        val bundle = Bundle()
        bundle.putParcelable(BaseActivityBottomGrid.keyTilesListObject, tile)
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        val intent = Intent(ApplicationProvider.getApplicationContext(), MiniAppJazzTVActivity::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(MiniAppJazzTVActivity::class.java, intent).setup().get()

        assertEquals("Live TV", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView_jazztv)!!
        assertEquals("https://tv.example/live?tile=41", shadowOf(webView).lastLoadedUrl)
        assertEquals("ANDROID", shadowOf(webView).lastAdditionalHttpHeaders["channel"])

        // the page's script bridge: only a "Download" action opens its link
        val bridge = MiniAppJazzTVActivity.JsBridge(activity, "")
        bridge.postMessage("share", "https://tv.example/app.apk")
        assertNull(shadowOf(activity).nextStartedActivity)
        bridge.postMessage("download", "https://tv.example/app.apk")
        val opened = shadowOf(activity).nextStartedActivity
        val viewed = if (opened.action == Intent.ACTION_CHOOSER) opened.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else opened
        assertEquals(Uri.parse("https://tv.example/app.apk"), viewed.data)
    }
}
