/*
 * Hands the web view a 10 by 10 ARGB bitmap to use as its default video poster.
 */
package norraria

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class BajaoChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

}
