/*
 * Binds one AudioCircle to a click callback, giving a no-argument function that passes that circle
 * when invoked.
 */
package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.entity.AudioCircle

internal class CircleClickHandler(
    private val onCircleClick: (AudioCircle) -> Unit,
    private val circle: AudioCircle
) : () -> Unit {
    override fun invoke() {
        onCircleClick(circle)
    }
}
