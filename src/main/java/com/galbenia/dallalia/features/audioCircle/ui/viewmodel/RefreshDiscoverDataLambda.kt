package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// --- refreshDiscoverData: start two coroutines (fetchLiveAudioCircles, fetchCirclesNearYou) ---
class RefreshDiscoverDataLambda(
    private val model: AudioCircleViewModel
) {
    /**
     * Both fetches run concurrently in scope, but only the second Job is returned, so cancelling
     * or joining it leaves the live-circles fetch untouched.
     */
    suspend fun invoke(scope: CoroutineScope): Job {
        // Start the live audio circles fetch
        scope.launch {
            model.fetchLiveAudioCircles()
        }

        // Also fetch circles near you
        return scope.launch {
            model.fetchCirclesNearYou()
        }
    }
}
