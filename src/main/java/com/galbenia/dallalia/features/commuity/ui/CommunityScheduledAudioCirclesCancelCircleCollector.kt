package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CancelCircleState
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

internal class CommunityScheduledAudioCirclesCancelCircleCollector(
    private val wasCanceling: AtomicReference<Boolean?>,
    private val viewModel: CommunityScheduledAudioCirclesViewModel
) : FlowCollector<CancelCircleState> {

    /**
     * Detects the falling edge of isCanceling: a refresh happens only on a true-to-false change
     * with no error, never while canceling or after a failure.
     */
    override suspend fun emit(state: CancelCircleState) {
        // Reload the list once a cancel request has finished without an error
        if (wasCanceling.get() == true && !state.isCanceling && state.errorMessage == null) {
            viewModel.refresh()
        }
        // Stored after the check so the next emission compares against this state; a null start
        // never triggers a refresh.
        wasCanceling.set(state.isCanceling)
    }
}
