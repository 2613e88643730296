package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the resume observer when the DisposableEffect is disposed.
 */
class CommunityProfileResumeObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val resumeObserver: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this the observer would keep firing after the composable leaves, holding the
        // owner's lifecycle.
        lifecycleOwner.lifecycle.removeObserver(resumeObserver)
    }
}
