package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LiveAudioCircleCoHostLeftRoomCollector(
    private val viewModel: LiveAudioCircleViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The demote API takes an Int user id, so a non-numeric identity stops here without
        // scheduling any demotion.
        val userIdInt = value.toIntOrNull()
        if (userIdInt == null) {
            Log.w("LiveAudioCircleVM", "coHostLeft: invalid identity '$value', skipping demote API")
            return
        }

        // Launched in the session scope so that emit returns at once and the wait does not block
        // later emissions.
        viewModel.liveKitRoomManager.sessionScope.launch {
            // Grace period in which the co-host may rejoin before the demotion is persisted.
            delay(15_000)
            // If the session ended during the 15 second wait, no demotion is sent.
            if (!viewModel.liveKitRoomManager.isConnected()) {
                Log.d(
                    "LiveAudioCircleVM",
                    "Co-host demote grace expired after session ended \u2014 skipping demotion for userId=$userIdInt",
                )
                return@launch
            }
            val stillInRoom =
                viewModel.liveKitRoomManager.participants.value.any { it.identity == value }
            if (stillInRoom) {
                Log.d("LiveAudioCircleVM", "Co-host $userIdInt returned within grace \u2014 skipping demotion")
                return@launch
            }
            Log.d("LiveAudioCircleVM", "Co-host left room \u2014 persisting demotion for userId=$userIdInt")
            val result =
                viewModel.audioCircleRoomRepository.toggleCoHost(
                    viewModel.audioCircleId,
                    userIdInt,
                    false,
                )
            // A failed API call is only logged; the local state is not rolled back or retried.
            if (result is ApiResult.Error) {
                Log.w(
                    "LiveAudioCircleVM",
                    "toggleCoHost(false) on leave failed (local prune already applied): ${result.message}",
                )
            }
        }
    }
}
