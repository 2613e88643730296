package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.ui.input.pointer.PointerInputScope

// Keeps awaiting pointer events for as long as the pointer input block is active.
internal object MessagesSheetTouchBlocker {
    suspend fun invoke(scope: PointerInputScope) {
        scope.awaitPointerEventScope {
            // Events are awaited but never consumed, so taps and drags reaching this layer go no
            // further while the block is active.
            while (true) awaitPointerEvent()
        }
    }
}
