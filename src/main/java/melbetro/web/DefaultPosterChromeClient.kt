/*
 * Supplies a blank 10x10 ARGB bitmap as the WebView's default video poster.
 */
package melbetro.web

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class DefaultPosterChromeClient: WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
