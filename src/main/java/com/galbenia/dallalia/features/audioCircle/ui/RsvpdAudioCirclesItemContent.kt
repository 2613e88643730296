/*
 * Renders each RSVP'd circle in a lazy list by looking it up by index and passing it to
 * RsvpdAudioCircleWidget.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.RsvpdAudioCircleWidget

class RsvpdAudioCirclesItemContent(
    private val items: List<AudioCircle>,
    private val onRsvpClick: (AudioCircle) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val circle = items[index]
        // The selection lambda captures this item's circle, so onRsvpClick receives the circle
        // that was tapped.
        RsvpdAudioCircleWidget(circle = circle, onCircleSelected = { onRsvpClick(circle) })
    }
}
