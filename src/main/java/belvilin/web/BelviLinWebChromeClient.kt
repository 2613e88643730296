/*
 * Gives the web view a blank 10 by 10 ARGB_8888 bitmap as its default video poster.
 */
package belvilin.web

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class BelviLinWebChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
