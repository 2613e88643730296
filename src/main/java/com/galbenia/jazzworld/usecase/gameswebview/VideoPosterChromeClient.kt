/*
 * Returns a new blank 10 by 10 ARGB_8888 bitmap whenever the WebView asks for a default video
 * poster.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class VideoPosterChromeClient internal constructor() : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
