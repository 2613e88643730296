package com.galbenia.jazzworld.usecase.miniapps.jazztube

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Supplies a tiny blank poster in place of the WebView's default video placeholder.
 */
class MiniAppJazzTubePosterChromeClient : WebChromeClient() {
    // Small blank bitmap used as the video poster
    override fun getDefaultVideoPoster(): Bitmap {
        // A 10x10 ARGB_8888 bitmap holds 400 bytes, fully transparent.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
