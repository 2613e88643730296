/*
 * Draws one row of a lazy list of circles by index, and chooses either a scheduled-circle widget
 * or a general widget from the circle's status.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galbenia.dallalia.common.components.AudioCircleWidget
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget

class CirclesByCategoryItemContent(
    private val items: List<*>,
    private val onStartRoom: (AudioCircle) -> Unit,
    private val onRsvpClick: (AudioCircle) -> Unit,
    private val onCircleClick: (AudioCircle) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Items must be AudioCircle instances; any other element makes this cast throw
        // ClassCastException.
        val circle = items[index] as AudioCircle
        if (circle.status == AudioCircleStatus.SCHEDULED) {
            ScheduledAudioCircleWidget(
                audioCircle = circle,
                onStartRoom = onStartRoom,
                showHostActions = circle.hasModeratorAccess,
                onRsvpClick = onRsvpClick,
            )
        } else {
            // remember, keyed on the callback and the circle, keeps the same CircleClickAction
            // across recompositions until either one changes, so the widget gets a stable click
            // lambda.
            AudioCircleWidget(
                circle,
                index,
                remember(onCircleClick, circle) { CircleClickAction(onCircleClick, circle) },
            )
        }
    }
}
