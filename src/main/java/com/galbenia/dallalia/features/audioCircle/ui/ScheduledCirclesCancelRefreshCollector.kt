/*
 * Watches cancel-circle state and reloads a scheduled list after a cancellation ends without
 * error. wasCanceling carries the previous emission's isCanceling between calls.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.CancelCircleState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledCirclesCancelRefreshCollector(
    private val wasCanceling: AtomicReference<Boolean?>,
    private val isYourCircles: Boolean,
    private val viewModel: AudioCircleViewModel,
) : FlowCollector<CancelCircleState> {
    override suspend fun emit(value: CancelCircleState) {
        // Refresh the list once a cancel request has finished without an error.
        if (wasCanceling.get() == true && !value.isCanceling && value.errorMessage == null) {
            // isYourCircles picks the list to reload: the user's scheduled circles when true, the
            // discover scheduled circles otherwise.
            if (isYourCircles) {
                viewModel.fetchScheduledAudioCircles()
            } else {
                viewModel.fetchDiscoverScheduledCircles()
            }
        }
        // The flag is stored after the check, so each emission is compared with the one before it.
        // For example, true and then false with no error gives one refresh.
        wasCanceling.set(value.isCanceling)
    }
}
