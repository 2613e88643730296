/*
 * Reports whether the soft keyboard is visible by checking the IME inset each time the hosting
 * view lays out. The listener is registered inside a DisposableEffect keyed on the
 * ViewTreeObserver. It is re-registered if the observer changes and removed when the composable
 * leaves composition.
 */
package com.galbenia.jazzworld.presentation.utils

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun KeyBoardState(onKeyBoard : (Boolean) -> Unit){
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver

    DisposableEffect(viewTreeObserver) {
        // This fires on every global layout pass, so onKeyBoard can receive the same value many
        // times in a row.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootWindowInsets = ViewCompat.getRootWindowInsets(view)
            // Without insets the keyboard is reported as open
            onKeyBoard.invoke(
                rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
            )
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
