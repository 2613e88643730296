package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.AppResources
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleConnectionUnstableCollector(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // tryEmit does not suspend; whether the toast is kept depends on the flow's buffer.
        viewModel._toastEvent.tryEmit(AppResources.string.connection_unstable)
    }
}
