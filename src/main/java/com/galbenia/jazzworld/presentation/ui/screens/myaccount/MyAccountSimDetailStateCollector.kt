/*
 * Suspending collector that mirrors the view model's SIM-detail API state into two Compose states,
 * the progress-dialog flag and the latest SyleRoUiData. Loading shows the dialog. Success hides it
 * and publishes the data with isSucceed set to true. Failure hides it and raises a snackbar. Idle
 * changes nothing. The collection keeps running until the flow completes or the collecting
 * coroutine is cancelled.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.data.model.simdetails.SimDetailData
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

import apistate.ApiState

class MyAccountSimDetailStateCollector(
    private val myAccountViewModel: MyAccountViewModel,
    private val showProgressDialog: MutableState<Boolean>,
    private val syleRoUiData: MutableState<SyleRoUiData?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the handling of a state that is still in progress when a newer
        // state arrives.
        myAccountViewModel.simDetailState().collectLatest { state ->
            when (state) {
                is ApiState.Loading -> writeBooleanState(showProgressDialog, true)
                is ApiState.Success -> {
                    val data: SimDetailData = state.data as SimDetailData
                    writeBooleanState(showProgressDialog, false)
                    writePendingState(syleRoUiData, SyleRoUiData(isSucceed = true, simDetailData = data))
                }

                is ApiState.Failure -> {
                    // On failure the dialog is always hidden and the message is shown, but
                    // syleRoUiData is left unchanged.
                    writeBooleanState(showProgressDialog, false)
                    onSnackAction(message = state.message)
                }

                is ApiState.Idle -> Unit
            }
        }
    }
}
