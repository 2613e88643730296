/*
 * Callable for view-binding setup that clears cookies and loads the current Golootlo URL into the
 * bound web view. It then publishes that web view through a shared AtomicReference for other
 * handlers and installs a back and event listener. invoke only delegates to bindWebView.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.databinding.GoLootloWebViewBinding
import java.util.concurrent.atomic.AtomicReference

/** Binds the Golootlo web view held by the view binding. */
internal class GolootloWebViewBinder(
    private val context: Context,
    private val golootloWebViewBinding: AtomicReference<GolootloWebView?>,
    private val goLootLoUrl: State<String>,
    private val onBack: () -> Unit,
    private val viewModel: GoLootoViewModel
) : (GoLootloWebViewBinding) -> Unit {

    override fun invoke(binding: GoLootloWebViewBinding) {
        bindWebView(binding)
    }

    fun bindWebView(binding: GoLootloWebViewBinding) {
        Tools.clearCookies()
        try {
            // The cast needs the context to be an Activity. Otherwise the ClassCastException,
            // which is a RuntimeException, is caught below.
            binding.golootloWebView.load(goLootLoUrl.value, context as Activity)
            // The reference is set only after load returns without throwing, so a failed load
            // leaves it unchanged and no listener is installed.
            golootloWebViewBinding.set(binding.golootloWebView)
            binding.golootloWebView.setOnViewBackListener(WebEventListener(onBack, viewModel))
        } catch (e: RuntimeException) {
            // Failures are logged and swallowed, so the caller is not told that binding failed.
            AppLogger.log("Exception", e.message ?: "")
        }
    }
}
