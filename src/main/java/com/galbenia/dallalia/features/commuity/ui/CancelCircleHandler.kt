/*
 * Turns an AudioCircleViewModel into an (Int) -> Unit callback, so calling it with a circle id
 * passes that id to requestCancelCircle.
 */
package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

internal class CancelCircleHandler(
    private val audioCircleViewModel: AudioCircleViewModel
) : (Int) -> Unit {
    override fun invoke(audioCircleId: Int) {
        audioCircleViewModel.requestCancelCircle(audioCircleId)
    }
}
