/*
 * Handles success by dismissing the progress overlay, resetting the view model's contact state,
 * then passing the phone number to the click callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel

internal class RechargeContactQuickAmountSuccessHandler(
    private val showProgressDialog: MutableState<Boolean>,
    private val rechargeViewModel: RechargeViewModel,
    private val onRechargeContactClick: (String) -> Unit,
    private val phoneNumber: State<String>
) : () -> Unit {
    override fun invoke() {
        showProgressDialog.value = false
        rechargeViewModel.clearContactState()
        // phoneNumber is read only when invoked, so its latest value is passed.
        onRechargeContactClick(phoneNumber.value)
    }
}
