/*
 * Collects a number string and, when it has a value, asks the dashboard view model to open the
 * recharge dialog. The number only decides whether the call is made and is not put into the dialog
 * state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import recharge.RechargeDialogData as RechargeDialogState
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechageSelection
import com.galbenia.jazzworld.shared.utils.Tools
import kotlinx.coroutines.flow.FlowCollector

class RechargePopUpCollector(
    private val viewModel: DashboardViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        onRechargeNumber(value)
    }

    private suspend fun onRechargeNumber(number: String) {
        if (Tools.hasValue(number))
            viewModel.showRechargePopUp(
                rechargeDialogState = RechargeDialogState(
                    rechargeType = if (DataManager.getInstance()
                            .isNonJazzLogin() || DataManager.getInstance().isPrepaid()
                    ) RechageSelection.Prepaid.toString()
                    else RechageSelection.Postpaid.toString(), rechargeDialog = true
                )
            )
    }
}
