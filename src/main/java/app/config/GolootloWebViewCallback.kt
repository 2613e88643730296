/*
 * Bridges GolootloWebView callbacks: onClose runs onBack, and each event goes to
 * handleBundleStatusResult.
 */
package app.config

import android.app.Activity
import android.content.Context
import com.golootlo.golootlowebviewlibrary.GolootloWebView

class GolootloWebViewCallback internal constructor(
    private val onBack: () -> Unit,
    private val viewModel: GoLootLoViewModel,
    private val context: Context
) : GolootloWebView.Callback {
    override fun onClose() {
        onBack()
    }

    override fun onEvent(event: String) {
        // The cast throws ClassCastException unless the context is an Activity.
        handleBundleStatusResult(event, viewModel, context as Activity)
    }
}
