package com.galbenia.dallalia.features.main.navigation

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import kotlinx.coroutines.CoroutineScope

/** Applies the initial tab selection to the audio circle view model. */
internal class MainScreenNavAudioMainInitialTabEffect(
    private val audioCircleVm: AudioCircleViewModel,
    private val openYourCircles: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs in the effect's coroutine; the scope itself is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        audioCircleVm.applyInitialTab(openYourCircles)
    }
}
