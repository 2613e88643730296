package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class LiveAudioCircleEndCircleBestEffort(
    private val viewModel: LiveAudioCircleViewModel,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Ending the circle is best effort: any Exception is logged and swallowed, so the caller
     * continues its disconnect and receives the Log.e result instead of a failure.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        try {
            viewModel.endAudioCircleUseCase(viewModel.audioCircleId)
        } catch (e: Exception) {
            Log.e(
                "LiveAudioCircleVM",
                "Failed to end audio circle via API",
                e,
            )
        }
}
