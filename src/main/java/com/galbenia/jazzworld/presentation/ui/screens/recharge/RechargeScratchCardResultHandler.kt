/*
 * Turns each scratch card recharge API state into UI. Loading shows the progress dialog. Failure
 * hides it, shows a try-again popup and logs analytics. Success hides it, fills the shared success
 * popup and marks the dashboard's recharge dialog as a success dialog. Both finished outcomes
 * clear the number entered in the recharge ViewModel.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupData
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import dialogstate.RechargeDialogState

/**
 * Handles the scratch card recharge result state from the ViewModel.
 */
internal class RechargeScratchCardResultHandler(
    private val showProgressDialog: MutableState<Boolean>,
    private val context: Context,
    private val rechargeViewModel: RechargeViewModel,
    private val rechargeUiData: RechargeUiData,
    private val dashboardViewModel: DashboardViewModel,
    private val rechargeDialog: RechargeDialogState,
    private val successPopupData: MutableState<SuccessPopupData?>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Failure -> {
                showProgressDialog.value = false
                // The description is built by getErrorMessage from the context and the raw error,
                // and the popup offers both a retry button and a close button.
                val tryAgainPopupData = TryAgainPopupData(
                    title = context.getString(R.string.oops),
                    desc = getErrorMessage(context, state.error),
                    buttonTitle = context.getString(R.string.try_again),
                    cancelButtonText = context.getString(R.string.close),
                    showCancelButton = true
                )
                rechargeViewModel.showTryAgainPopup(tryAgainPopupData)
                rechargeViewModel.updateNumber("")
                // Analytics get the raw error string, not the description shown in the popup.
                logRechargeAnalytics(rechargeUiData, state.error)
            }
            ApiState.Loading -> {
                showProgressDialog.value = true
            }
            is ApiState.Success<*> -> {
                showProgressDialog.value = false
                // The cast expects the success data to be a ScratchCardResponse; any other type
                // throws ClassCastException here.
                val data = state.data as ScratchCardResponse
                // msg is used before responseDesc, and the result is empty if both are null; for
                // example, a null msg with responseDesc "Done" gives "Done".
                val msg = data.msg ?: data.responseDesc ?: ""
                val successData = SuccessPopupData(
                    title = context.getString(R.string.woo_hoo),
                    desc = msg,
                    subDesc = context.getString(R.string.your_number_descrption, rechargeUiData.number),
                    buttonTitle = context.getString(R.string.done).uppercase()
                )
                setSuccessPopupData(successPopupData, successData)
                dashboardViewModel.updateRechargeDialog(
                    rechargeDialog.copy(isSuccessDialog = true)
                )
                rechargeViewModel.updateNumber("")
            }
        }
    }
}
