package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.core.notification.ForegroundNotificationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleJoinRequestNotificationCollector(
    private val viewModel: LiveAudioCircleViewModel
) : FlowCollector<ForegroundNotificationEvent.AudioCircleJoinRequestReceived> {
    /**
     * Each matching notification refetches the full join request list rather than applying the
     * event itself.
     */
    override suspend fun emit(value: ForegroundNotificationEvent.AudioCircleJoinRequestReceived) { Log.d("LiveAudioCircleVM", "Join request notification received for room " + viewModel.audioCircleId + ", refreshing..."); viewModel.fetchJoinRequests() }
}
