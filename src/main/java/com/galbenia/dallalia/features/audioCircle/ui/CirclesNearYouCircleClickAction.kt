/*
 * Wraps one AudioCircle with a click callback so that invoking the action passes that circle on.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.AudioCircle

internal class CirclesNearYouCircleClickAction(
    private val onCircleClick: (AudioCircle) -> Unit,
    private val circle: AudioCircle
) : () -> Unit {
    override fun invoke() {
        onCircleClick(circle)
    }
}
