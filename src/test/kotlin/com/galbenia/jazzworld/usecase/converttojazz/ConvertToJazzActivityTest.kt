package com.galbenia.jazzworld.usecase.converttojazz

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The convert-your-SIM screen opens the operator's page and shows its progress bar while the page loads. */
@RunWith(RobolectricTestRunner::class)
class ConvertToJazzActivityTest {

    @Test
    fun opensConvertPageAndShowsProgressUntilItLoads() {
        // as the convert dialog starts it (startNewActivity with the back-button flag)
        val bundle = Bundle()
        bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ConvertToJazzActivity::class.java).putExtras(bundle)
        val activity = Robolectric.buildActivity(ConvertToJazzActivity::class.java, intent).setup().get()

        assertEquals("Convert Your SIM", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        val webView = activity.findViewById<WebView>(R.id.web_view_convert_sim)!!
        assertEquals(AppConstants.getConvertToJazzUrl(), shadowOf(webView).lastLoadedUrl)

        val progress = activity.findViewById<View>(R.id.progress_bar)!!
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, AppConstants.getConvertToJazzUrl(), null)
        assertEquals(View.VISIBLE, progress.visibility)
        client.onPageFinished(webView, AppConstants.getConvertToJazzUrl())
        assertEquals(View.GONE, progress.visibility)

        activity.findViewById<View>(R.id.imageWrapper)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
