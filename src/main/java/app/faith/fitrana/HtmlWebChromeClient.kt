/*
 * Returns a newly created, blank 10-by-10 ARGB bitmap whenever WebView asks for a default video
 * poster.
 */
package app.faith.fitrana

import android.graphics.Bitmap
import android.webkit.WebChromeClient

internal class HtmlWebChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
