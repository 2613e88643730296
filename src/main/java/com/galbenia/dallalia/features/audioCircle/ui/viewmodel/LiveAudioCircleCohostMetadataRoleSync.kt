package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class LiveAudioCircleCohostMetadataRoleSync(private val viewModel: LiveAudioCircleViewModel) :
    FlowCollector<String> {
    override suspend fun emit(identity: String) {
        // Every non-empty metadata change triggers a full role re-sync, not only changes to the
        // host.
        Log.d(
            "LiveAudioCircleVM",
            "Host/cohost $identity metadata changed — re-syncing role state from BE"
        )
        viewModel.syncRoleStateFromBackend()
    }
}
