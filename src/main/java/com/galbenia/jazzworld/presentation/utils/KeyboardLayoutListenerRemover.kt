/*
 * When invoked, removes the given global layout listener from its ViewTreeObserver.
 */
package com.galbenia.jazzworld.presentation.utils

import android.view.ViewTreeObserver

public class KeyboardLayoutListenerRemover(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : () -> Unit {
    override operator fun invoke() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
