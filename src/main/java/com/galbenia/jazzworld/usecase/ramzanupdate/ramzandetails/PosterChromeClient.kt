/*
 * Gives the WebView a 10×10 ARGB_8888 bitmap as its default video poster.
 */
package com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class PosterChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
