/*
 * Turns an AudioCircleViewModel into an (AudioCircle) -> Unit callback, so each call hands the
 * given circle, unchanged, to onCircleTapped.
 */
package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel

internal class CircleTappedHandler(
    private val audioCircleViewModel: AudioCircleViewModel
) : (AudioCircle) -> Unit {
    override fun invoke(it: AudioCircle) {
        audioCircleViewModel.onCircleTapped(it)
    }
}
