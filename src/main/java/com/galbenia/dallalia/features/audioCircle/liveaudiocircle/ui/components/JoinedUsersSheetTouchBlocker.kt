package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.ui.input.pointer.PointerInputScope

// Keeps awaiting pointer events without handling them.
internal object JoinedUsersSheetTouchBlocker {
    /**
     * Each event is awaited and dropped without being consumed; the loop only ends when the
     * pointer input coroutine is cancelled.
     */
    suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope { while (true) awaitPointerEvent() }
    }
}
