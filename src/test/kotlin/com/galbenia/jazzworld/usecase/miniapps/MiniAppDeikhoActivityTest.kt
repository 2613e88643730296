package com.galbenia.jazzworld.usecase.miniapps

import android.webkit.WebView
import android.widget.TextView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.miniapps.bajao.NorraRiaActivity
import com.galbenia.jazzworld.usecase.miniapps.deikho.MiniAppDeikhoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video mini app opens its page; back (dynamic dashboard off) hands over to the music mini app with its back arrow. */
@RunWith(RobolectricTestRunner::class)
class MiniAppDeikhoActivityTest {

    @Test
    fun opensVideoPageAndBackGoesToMusicApp() {
        val activity = Robolectric.buildActivity(MiniAppDeikhoActivity::class.java).setup().get()

        assertEquals("Deikho", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = activity.findViewById<WebView>(R.id.webView_deikho)!!
        assertEquals("https://video.example/mini_app/", shadowOf(webView).lastLoadedUrl)

        activity.onBackPressed()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NorraRiaActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.extras!!.getInt(BaseActivityBottomGrid.keyIsShowBackButton))
    }
}
