/*
 * Suspendable predicate that combines two Boolean flags with logical OR.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

internal class LiveAudioCircleViewModelIsCurrentlyHostClosure : suspend (Boolean, Boolean) -> Boolean {
    /**
     * Returns false only when both flags are false.
     */
    override suspend fun invoke(
        hostId: Boolean,
        coHost: Boolean,
    ): Boolean = hostId || coHost
}
