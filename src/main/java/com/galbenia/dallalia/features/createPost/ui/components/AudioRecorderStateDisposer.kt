package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.runtime.DisposableEffectResult

/**
 * Ties an AudioRecorderStateImpl to a Compose effect. On dispose it calls cleanup, which cancels
 * any recording and deletes its file.
 */
internal class AudioRecorderStateDisposer(
    private val audioRecorderState: AudioRecorderStateImpl
) : DisposableEffectResult {
    override fun dispose() {
        audioRecorderState.cleanup()
    }
}
