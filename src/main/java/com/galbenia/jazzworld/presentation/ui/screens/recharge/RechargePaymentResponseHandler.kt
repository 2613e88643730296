/*
 * Passes a recharge payment result to the recharge ViewModel and, when the result code is exactly
 * "200", fills the shared success popup state and marks the dashboard's recharge dialog as a
 * success dialog. It runs as a suspend block over a coroutine scope, and every input is captured
 * when it is built.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.dialog.popups.success.SuccessPopupData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.shared.utils.Tools
import dialogstate.RechargeDialogState
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the payment response to the ViewModel and shows the success popup when the response code is 200.
 */
internal class RechargePaymentResponseHandler(
    private val rechargeViewModel: RechargeViewModel,
    private val resCode: String,
    private val context: Context,
    private val rechargeUiData: RechargeUiData,
    private val msg: String?,
    private val dashboardViewModel: DashboardViewModel,
    private val rechargeDialog: RechargeDialogState,
    private val successPopupData: MutableState<SuccessPopupData?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The ViewModel gets the response first, whatever the code is, and the popup steps below
        // run only after that call returns.
        rechargeViewModel.handleResponse(resCode, context, rechargeUiData, msg)
        // Only the exact string "200" passes this check; codes such as "201" or " 200" leave the
        // popup and the dialog unchanged.
        if (Tools.hasValue(resCode) && resCode == "200") {
            // A null msg becomes an empty description.
            val successData = SuccessPopupData(
                title = context.getString(R.string.woo_hoo),
                desc = msg ?: "",
                subDesc = context.getString(R.string.your_number_descrption, rechargeUiData.number),
                buttonTitle = context.getString(R.string.done).uppercase()
            )
            setSuccessPopupData(successPopupData, successData)
            dashboardViewModel.updateRechargeDialog(
                rechargeDialog.copy(isSuccessDialog = true)
            )
        }
    }
}
