/*
 * Suspendable predicate over three Boolean flags.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

internal class LiveAudioCircleViewModelIsLocalCoHostViewClosure : suspend (Boolean, Boolean, Boolean) -> Boolean {
    /**
     * True only when hostId is false and either coHostId or speaker is true.
     */
    override suspend fun invoke(
        hostId: Boolean,
        coHostId: Boolean,
        speaker: Boolean,
    ): Boolean = !hostId && (coHostId || speaker)
}
