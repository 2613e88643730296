package com.galbenia.jazzworld.usecase.miniapps

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.miniapps.jazztube.MiniAppJazzTubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video mini app opens its page, shows the progress bar until the page has loaded, and closes on back. */
@RunWith(RobolectricTestRunner::class)
class MiniAppJazzTubeActivityTest {

    @Test
    fun opensVideoPageAndClosesOnBack() {
        val activity = Robolectric.buildActivity(MiniAppJazzTubeActivity::class.java).setup().get()

        assertEquals("TV", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView_jazztv)!!
        assertEquals("https://tv.example:7788/", shadowOf(webView).lastLoadedUrl)
        assertEquals(true, activity.miniAppJazzTubeWebViewModel!!.isLoading().get())
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://tv.example:7788/")
        assertEquals(false, activity.miniAppJazzTubeWebViewModel!!.isLoading().get())

        activity.findViewById<View>(R.id.imageWrapper)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
