/*
 * Disposal result for a Compose DisposableEffect that removes the given observer from the owner's
 * lifecycle when the effect leaves or restarts.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
