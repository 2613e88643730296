/*
 * Marks each emitted circle id as pending by passing it to the view model with the status string
 * PENDING.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class CirclesByCategoryPendingJoinCollector(
    private val viewModel: AudioCirclesByCategoryViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.updateCircleMembershipStatus(value, "PENDING")
    }
}
