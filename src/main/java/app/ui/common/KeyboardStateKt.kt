package app.ui.common

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Reports through [onKeyBoard] on every global layout whether the keyboard is visible.
 * Reports `true` when the root window insets are not available.
 */
@Composable
fun KeyBoardState(onKeyBoard: (Boolean) -> Unit) {
    val view: View = LocalView.current
    val viewTreeObserver = view.viewTreeObserver
    DisposableEffect(viewTreeObserver){
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            ViewCompat.getRootWindowInsets(view)?.let { insets ->
                val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                onKeyBoard(isKeyboardVisible)
            } ?: onKeyBoard(true)
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        KeyboardListenerEffect(viewTreeObserver, listener)
    }
}
