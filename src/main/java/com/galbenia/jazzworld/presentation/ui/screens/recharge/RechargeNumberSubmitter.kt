package com.galbenia.jazzworld.presentation.ui.screens.recharge

import kotlinx.coroutines.CoroutineScope

/**
 * Submits the recharge number with the amount to the ViewModel.
 */
internal class RechargeNumberSubmitter(
    private val rechargeViewModel: RechargeViewModel,
    private val rechargeUiData: RechargeUiData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the number from the ViewModel state at run time, not a captured copy, so the
        // latest edit is submitted.
        rechargeViewModel.submitRecharge(rechargeViewModel.numberState.value, rechargeUiData.amount)
    }
}
