package com.galbenia.jazzworld.usecase.miniapps.deikho

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * Replaces the default video poster shown before playback.
 */
class MiniAppDeikhoPosterChromeClient : WebChromeClient() {
    // Small blank bitmap used as the video poster
    override fun getDefaultVideoPoster(): Bitmap {
        // A 10x10 ARGB_8888 bitmap holds 400 bytes, all pixels transparent.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
