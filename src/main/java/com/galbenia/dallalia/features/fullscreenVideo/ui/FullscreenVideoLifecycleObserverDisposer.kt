/*
 * Removes the given observer from its lifecycle when the Compose effect that returns this object
 * is disposed, so no events reach it afterwards.
 */
package com.galbenia.dallalia.features.fullscreenVideo.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class FullscreenVideoLifecycleObserverDisposer(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
