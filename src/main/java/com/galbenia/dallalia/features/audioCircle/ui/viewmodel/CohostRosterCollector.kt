/*
 * Treats each emission as a bare signal, since the Unit value carries nothing, and answers it by
 * waiting a random time and then asking the view model to re-sync role state from the backend.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlinx.coroutines.flow.FlowCollector

internal class CohostRosterCollector(private val viewModel: LiveAudioCircleViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Random jitter of up to 5 s before re-syncing from the backend.
        delay(Random.nextLong(5_000L))
        Log.d("LiveAudioCircleVM", "Cohost roster touched via data channel — re-syncing role state from BE")
        viewModel.syncRoleStateFromBackend()
    }
}
