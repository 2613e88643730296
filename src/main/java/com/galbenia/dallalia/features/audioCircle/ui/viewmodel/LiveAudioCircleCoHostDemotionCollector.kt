package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.AppResources
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleCoHostDemotionCollector(
    private val viewModel: LiveAudioCircleViewModel,
) : FlowCollector<Unit> {
    /**
     * Clears the local co-host route first, then shows the removal toast.
     */
    override suspend fun emit(value: Unit) {
        viewModel._routeCoHostActive.value = false
        viewModel._toastEvent.tryEmit(AppResources.string.co_host_removed)
    }
}
