/*
 * Binds one AudioCircle to a click callback so that invoking the action hands that circle to it.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.AudioCircle

internal class HappeningRightNowCircleClickAction(
    private val onCircleClick: (AudioCircle) -> Unit,
    private val circle: AudioCircle
) : () -> Unit {
    override fun invoke() {
        onCircleClick(circle)
    }
}
