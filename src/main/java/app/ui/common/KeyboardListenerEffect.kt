/*
 * Disposable effect result that removes the given global layout listener from its ViewTreeObserver
 * when the effect is disposed.
 */
package app.ui.common

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class KeyboardListenerEffect(
    private val viewTreeObserver: ViewTreeObserver,
    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {

    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }
}
