package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

import apistate.ApiState

// Shows the progress dialog while the request is loading and hides it once it ends.
internal class ProgressCollector(
    private val showProgress: MutableState<Boolean>,
) : FlowCollector<ApiState> {
    /**
     * Each state is handled in the order the flow emits it; the last one wins.
     */
    override suspend fun emit(value: ApiState) {
        onState(value)
    }

    private fun onState(state: ApiState) {
        when (state) {
            is ApiState.Success -> showProgress.value = false
            is ApiState.Failure -> showProgress.value = false
            is ApiState.Idle -> Unit
            is ApiState.Loading -> showProgress.value = true
        }
    }
}
