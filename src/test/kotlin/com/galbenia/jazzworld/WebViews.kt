package com.galbenia.jazzworld

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** The first web view in [view]'s tree (the view itself included), or null. */
fun webView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}
