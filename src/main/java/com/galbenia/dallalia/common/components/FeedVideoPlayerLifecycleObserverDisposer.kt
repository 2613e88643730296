/*
 * Removes the given lifecycle observer when the Compose DisposableEffect that returned this result
 * leaves composition.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class FeedVideoPlayerLifecycleObserverDisposer(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
