package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Keeps awaiting pointer events for as long as the pointer input is active.
 */
internal object LiveAudioCircleTouchBlocker {
    suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope {
            // Awaits every event without consuming it, which keeps the handler alive until the
            // pointer input scope is cancelled.
            while (true) {
                awaitPointerEvent()
            }
        }
    }
}
