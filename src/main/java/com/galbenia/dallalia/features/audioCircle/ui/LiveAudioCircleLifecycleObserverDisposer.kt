/*
 * Removes the given lifecycle observer from its owner's lifecycle when the Compose disposable
 * effect is disposed, so events stop reaching it.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LiveAudioCircleLifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
