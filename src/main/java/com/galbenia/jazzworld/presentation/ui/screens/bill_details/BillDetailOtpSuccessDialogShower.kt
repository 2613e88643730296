/*
 * Shows the account view model's success dialog with the message from the stored SuccessDialogData
 * each time it is invoked. The CoroutineScope argument is never used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.bill_details

import android.content.Context
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.MyAccountViewModel
import kotlinx.coroutines.CoroutineScope

internal class BillDetailOtpSuccessDialogShower(
    private val accountViewModel: MyAccountViewModel,
    private val context: Context,
    private val successData: SuccessDialogData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only successData.message is read here.
        accountViewModel.showSuccessDialog(context, successData.message)
    }
}
