/*
 * Compose disposable-effect result that, when the effect leaves composition or restarts, removes
 * the given global-layout listener from the view's ViewTreeObserver.
 */
package app.ui2

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class LayoutListenerDisposer(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
