package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CancelCircleState
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * wasCanceling holds the previous isCanceling value and may start as null. A null start means the
 * first emission never triggers a refresh.
 */
internal class ProfileCancelCircleCollector(
    private val wasCanceling: AtomicReference<Boolean?>,
    private val viewModel: ProfileViewModel,
) : FlowCollector<CancelCircleState> {
    /**
     * Watches cancel-circle state and refreshes owner circles after successful cancellation.
     *
     * @param [value] The current cancel-circle state.
     */
    override suspend fun emit(value: CancelCircleState) {
        // Refresh only on a true-to-false transition with no error. For example, emitting true and
        // then false with a null error refreshes once.
        if (wasCanceling.get() == true && !value.isCanceling && value.errorMessage == null) {
            viewModel.refreshCreatedAudioCircles()
        }
        // Stored after the check, so the next emission is compared against this one.
        wasCanceling.set(value.isCanceling)
    }
}
