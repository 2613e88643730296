package app.chatgpt.screen

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class ChatWebChromeClient : WebChromeClient() {
    /**
     * The blank bitmap stands in for the default video poster, so the page shows nothing before
     * playback starts.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        // ✅ return a blank 10x10 bitmap instead of null
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
