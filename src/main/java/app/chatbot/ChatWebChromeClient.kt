/*
 * Supplies a blank 10 by 10 ARGB bitmap as the WebView's default video poster.
 */
package app.chatbot

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class ChatWebChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
