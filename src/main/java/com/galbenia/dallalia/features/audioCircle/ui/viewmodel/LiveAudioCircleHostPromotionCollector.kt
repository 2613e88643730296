package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.HostDeparture
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveAudioCircleHostPromotionCollector(
    private val viewModel: LiveAudioCircleViewModel
) : FlowCollector<HostDeparture> {
    /**
     * Handles the local user being auto-promoted after the host left.
     */
    override suspend fun emit(value: HostDeparture) {
        val departure = value
        // Repeated departures while the dialog is still showing are ignored, so the follow-up
        // fetches and observers start only once per dialog.
        if (viewModel._uiState.value.showModeratorPromotedDialog) return
        Log.d("LiveAudioCircleVM", "Local user auto-promoted to moderator")
        // A blank departing-host name falls back to the host name from the route.
        val resolvedName = departure.previousHostName.takeIf { it.isNotBlank() } ?: viewModel.route.hostName
        viewModel._uiState.update { currentValue -> currentValue.copy(isCoHost = true, showModeratorPromotedDialog = true, moderatorPromotedDialogPreviousHostName = resolvedName) }
        // The fetches run after the state update, so they see the user already marked as co-host.
        viewModel.fetchAndApplyCoHosts()
        viewModel.fetchJoinRequests()
        viewModel.observeJoinRequestNotifications()
    }
}
