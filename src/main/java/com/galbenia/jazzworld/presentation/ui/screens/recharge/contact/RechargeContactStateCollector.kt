/*
 * Collects the view model's contact state flow for as long as the calling coroutine runs, toggling
 * the shared progress flag and, once the contact step succeeds, starting a recharge with the
 * screen's data.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel

import apistate.ApiState

/**
 * Drives the contact flow observable:
 *  - Loading → show the in-progress overlay
 *  - Success → call recharge with "jazzcash" payment option
 *  - Failure → hide overlay and surface the error via snack bar
 */
internal class RechargeContactStateCollector(
    private val rechargeViewModel: RechargeViewModel,
    private val showProgressDialog: MutableState<Boolean>,
    private val rechargeUiData: RechargeUiData
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels any still-running handling of an older state as soon as a newer
        // one arrives.
        rechargeViewModel.contactStateFlow().collectLatest { state ->
            when (state) {
                is ApiState.Loading -> {
                    showProgressDialog.value = true
                }
                is ApiState.Success -> {
                    showProgressDialog.value = false
                    // The payment option is always "jazzcash", whatever rechargeUiData holds.
                    rechargeViewModel.startRecharge(paymentOption = "jazzcash", data = rechargeUiData)
                }
                is ApiState.Failure -> {
                    // Cleared before the snack bar so the overlay does not stay up after an error.
                    showProgressDialog.value = false
                    onSnackAction(
                        text = state.message,
                        color = Color.Red
                    )
                }
                else -> Unit
            }
        }
    }
}
