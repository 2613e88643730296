/*
 * Passes the captured number string to the recharge ViewModel's updateNumber when run as a suspend
 * block; the scope argument is not used.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import kotlinx.coroutines.CoroutineScope

/**
 * Updates the recharge ViewModel with a new number.
 */
internal class RechargeVoucherNumberUpdater(
    private val rechargeViewModel: RechargeViewModel,
    private val number: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        rechargeViewModel.updateNumber(number)
    }
}
