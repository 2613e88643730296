package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs when the effect leaves composition and detaches the observer, so the lifecycle does not
 * keep it alive.
 */
class CommunityScheduledAudioCirclesResumeObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val resumeObserver: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(resumeObserver)
    }
}
