package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleParticipantConnectedRoleSync(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<String> {
    override suspend fun emit(identity: String) {
        // Every (re)connected identity triggers a full role re-sync from the backend, whatever the
        // role.
        Log.d("LiveAudioCircleVM", "Participant $identity (re)connected — re-syncing role state from BE")
        viewModel.syncRoleStateFromBackend()
    }
}
