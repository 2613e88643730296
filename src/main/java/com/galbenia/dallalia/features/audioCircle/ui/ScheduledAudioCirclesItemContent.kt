/*
 * Renders each scheduled circle in a lazy list through ScheduledAudioCircleWidget. The start,
 * join-request, edit, cancel and RSVP callbacks are forwarded unchanged, so each one receives
 * whichever circle the widget passes to it.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget

class ScheduledAudioCirclesItemContent(
    private val items: List<AudioCircle>,
    private val onStartRoom: (AudioCircle) -> Unit,
    private val isYourCircles: Boolean,
    private val onJoinRequestsClick: (AudioCircle) -> Unit,
    private val onEditCircleClick: (AudioCircle) -> Unit,
    private val onCancelCircleClick: (AudioCircle) -> Unit,
    private val onRsvpClick: (AudioCircle) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val circle = items[index]
        // Host actions show only when this is the user's own list and the user moderates this
        // circle; for example, isYourCircles true with isModerator false hides them.
        ScheduledAudioCircleWidget(
            audioCircle = circle,
            onStartRoom = onStartRoom,
            showHostActions = isYourCircles && circle.isModerator,
            onJoinRequestsClick = onJoinRequestsClick,
            onEditCircleClick = onEditCircleClick,
            onCancelCircleClick = onCancelCircleClick,
            onRsvpClick = onRsvpClick,
        )
    }
}
