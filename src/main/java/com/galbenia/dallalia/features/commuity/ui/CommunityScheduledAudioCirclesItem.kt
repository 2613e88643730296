package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleWidget
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel

class CommunityScheduledAudioCirclesItem(
    private val items: List<Any?>,
    private val audioCircleViewModel: AudioCircleViewModel,
    private val onJoinRequestsClick: (AudioCircle) -> Unit,
    private val onEditCircleClick: (AudioCircle) -> Unit,
    private val viewModel: CommunityScheduledAudioCirclesViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The cast assumes every entry in items is an AudioCircle; anything else throws
        // ClassCastException.
        val circle = items[index] as AudioCircle
        // Remembered per view model so the same handler instance is reused across recompositions
        // and the widget sees a stable callback.
        val onClick = remember(audioCircleViewModel) { CircleTappedHandler(audioCircleViewModel) }
        val isModerator = circle.isModerator
        val onCancelCircle = remember(audioCircleViewModel) { CancelCircleHandler(audioCircleViewModel) }
        // Keyed on the community view model rather than the audio circle one, since RSVP goes
        // through a different model than tap and cancel.
        val onRsvpCircle = remember(viewModel) { RsvpCircleHandler(viewModel) }
        ScheduledAudioCircleWidget(
            audioCircle = circle,
            onClick = onClick,
            showHostActions = isModerator,
            onJoinRequestsClick = onJoinRequestsClick,
            onEditCircleClick = onEditCircleClick,
            onCancelCircleClick = { onCancelCircle(it.id) },
            onRsvpClick = { onRsvpCircle(it.id) }
        )
    }
}
