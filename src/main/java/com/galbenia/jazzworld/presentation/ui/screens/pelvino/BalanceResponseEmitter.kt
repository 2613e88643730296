/*
 * Applies a quick-amount response to the view model when invoked. The tag picks prepaid limits and
 * presets or postpaid ones. Tax charges are copied when present. It then emits Success with the
 * whole response on the share status.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import events.ByobUiEvent

import app.recharge.RechargeType as ConnectionType

import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse

import kotlinx.coroutines.CoroutineScope

internal class BalanceResponseEmitter(
    val tag: String,
    val viewModel: PelviNoViewModel,
    val quickamountResponse: QuickAmountResponse
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only an exact match with Prepaid's string form selects the prepaid fields; every other
        // tag, including empty, takes the postpaid branch.
        if (tag == ConnectionType.Prepaid.toString()) {
            viewModel.updateQuickAmounts(
                quickamountResponse.data?.minLimitPrepaid,
                quickamountResponse.data?.maxLimitPrepaid,
                quickamountResponse.data?.quickAmounts
            )
        } else {
            viewModel.updateQuickAmounts(
                quickamountResponse.data?.minLimitPostpaid,
                quickamountResponse.data?.maxLimitPostpaid,
                quickamountResponse.data?.quickAmountspostpaid
            )
        }
        // A missing tax value leaves the view model's current taxCharges as it was.
        quickamountResponse.data?.taxCharges?.let {
            viewModel.taxCharges = it
        }

        viewModel._shareStatus.emit(
            ByobUiEvent.Success(quickamountResponse)
        )
    }

}
