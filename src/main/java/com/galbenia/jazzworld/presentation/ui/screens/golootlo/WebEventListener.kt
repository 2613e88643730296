/*
 * Listener for the Golootlo web view that forwards back presses to onBack. Every web event gets
 * the default handling first and is then passed to unselectStatusBar with the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import com.golootlo.golootlowebviewlibrary.GolootloWebView

/** Listener for WebView events (e.g. back pressed from web). */
class WebEventListener internal constructor(
    private val onBack: () -> Unit,
    private val viewModel: GoLootoViewModel
) : GolootloWebView.OnViewBackListener {
    override fun onViewBack() {
        onBack()
    }
    override fun onEvent(event: String) {
        super.onEvent(event)
        unselectStatusBar(event, viewModel)
    }
}
