package com.galbenia.dallalia.features.commuity.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CancelCircleState
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes community and audio circle data after a cancel completes without error.
 */
internal class CommunityProfileCancelCircleCollector(
    private val wasCanceling: AtomicReference<Boolean?>,
    private val viewModel: CommunityProfileViewModel
) : FlowCollector<CancelCircleState> {
    override suspend fun emit(state: CancelCircleState) {
        // Refresh only on the transition from canceling to not canceling with no error; a null or
        // false previous state never triggers it.
        if (wasCanceling.get() == true && !state.isCanceling && state.errorMessage == null) {
            viewModel.refreshCommunity()
            viewModel.fetchAudioCircles()
        }
        // Stored after the check so the next emission compares against this state.
        wasCanceling.set(state.isCanceling)
    }
}
