/*
 * Returned from a DisposableEffect, dispose removes the given observer from the owner's lifecycle
 * when the effect leaves composition or its keys restart, ending its event delivery.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable that removes lifecycle observer when disposed.
 */
class AudioCircleDiscoverLifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
