/*
 * Supplies a 10 by 10 ARGB_8888 bitmap as the WebView's default video poster.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class ChatBotWebChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
