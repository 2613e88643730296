/*
 * Hides the recharge dialog by giving the dashboard ViewModel a copy of the captured dialog state
 * with showRechargeDialog set to false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import dialogstate.RechargeDialogState
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the recharge dialog.
 */
internal class RechargeDialogDismisser(
    private val dashboardViewModel: DashboardViewModel,
    private val rechargeDialog: RechargeDialogState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every other field comes from the state captured at construction.
        dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(showRechargeDialog = false))
    }
}
