package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import androidx.compose.runtime.MutableState

import apistate.ApiState

/**
 * Translates a quick amount state into the appropriate side effect:
 *  - Loading → show the in-progress overlay
 *  - Success → [onSuccess]
 *  - Failure → pass the error message to [onError]
 */
internal class RechargeContactQuickAmountStateObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : suspend (ApiState) -> Unit {
    /**
     * The overlay is only ever shown here. Success and Failure leave hiding it to onSuccess and
     * onError, and any other state does nothing.
     */
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> showProgressDialog.value = true
            is ApiState.Success -> onSuccess()
            is ApiState.Failure -> onError(state.message)
            else -> Unit
        }
    }
}
