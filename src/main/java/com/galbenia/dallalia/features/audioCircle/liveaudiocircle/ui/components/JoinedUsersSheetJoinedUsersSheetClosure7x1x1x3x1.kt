package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Keeps awaiting pointer events without handling them.
internal object JoinedUsersSheetJoinedUsersSheetClosure7x1x1x3x1 : PointerInputEventHandler {
    /**
     * Each event is awaited and dropped without being consumed; the loop only ends when the
     * pointer input coroutine is cancelled.
     */
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope { while (true) awaitPointerEvent() }
    }
}
