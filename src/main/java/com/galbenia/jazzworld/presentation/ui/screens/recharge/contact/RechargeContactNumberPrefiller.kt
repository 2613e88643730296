package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import kotlinx.coroutines.CoroutineScope

import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeViewModel

/**
 * Pre-fill the contact number from [RechargeUiData.msisdn], or clear the contact state
 * when no number can be derived from it.
 */
internal class RechargeContactNumberPrefiller(
    private val rechargeUiData: RechargeUiData,
    private val rechargeViewModel: RechargeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result means no usable number came from the msisdn.
        val initial = rechargeUiData.msisdn.jazzFormattedMsisdn()
        if (initial != null) {
            rechargeViewModel.submitContactNumber(initial)
        } else {
            // Clearing here keeps an earlier contact state from showing when the dialog opens
            // without a number.
            rechargeViewModel.clearContactState()
        }
    }
}
