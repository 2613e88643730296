package com.galbenia.jazzworld

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL

/** Robolectric's WebView loads nothing: this one keeps the form a page posts, for the test to play the engine. */
@Implements(WebView::class)
class PostedWebView : ShadowWebView() {
    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = Triple(realView as WebView, url, postData)
    }

    companion object {
        var posted: Triple<WebView, String, ByteArray>? = null

        /** The browser engine's part: posts the form, offers the gateway's redirect to the view's client (or starts loading it), loads the page. */
        fun payAsTheBrowserDoes() {
            val (view, url, form) = posted!!
            posted = null
            val post = (URL(url).openConnection() as HttpURLConnection).apply {
                instanceFollowRedirects = false
                requestMethod = "POST"
                doOutput = true
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                outputStream.use { it.write(form) }
            }
            val result = URL(URL(url), post.getHeaderField("Location")).toString()
            val client = shadowOf(view).webViewClient
            val overridden = client.shouldOverrideUrlLoading(view, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(result)
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            })
            val loaded = if (overridden) shadowOf(view).lastLoadedUrl else result.also { client.onPageStarted(view, it, null) }
            URL(loaded).readText()
            client.onPageFinished(view, loaded)
        }
    }
}
