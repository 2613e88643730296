/*
 * Wraps one circle and its click callback as a no-argument function, so invoking it calls the
 * callback with that circle.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.entity.AudioCircle

internal class CircleClickAction(
    private val onCircleClick: (AudioCircle) -> Unit,
    private val circle: AudioCircle,
) : Function0<Unit> {
    override fun invoke() {
        click()
    }

    fun click() {
        onCircleClick(circle)
    }
}
