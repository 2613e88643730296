/*
 * Opens the recharge dialog through the dashboard view model when either a passed State flag or
 * the saved recharge preference is true. Each effect returns a disposer that clears the flag it
 * reacted to.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import recharge.RechargeDialogData

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.utils.AppPreferences

@Composable
fun PelviNoAndRechargeDisposableStateHandler(
    dashboardViewModel: DashboardViewModel,
    showRechargeFromPelviNo: State<Boolean>,
    rechargeDialog: RechargeDialogData,
    removeRechargeSavedhandleState: () -> Unit
) {
    // Keyed on the State object itself, so this reruns only when a different State is passed, not
    // when its value changes.
    DisposableEffect(showRechargeFromPelviNo) {
        if (showRechargeFromPelviNo.value)
            dashboardViewModel.showRechargeDialog(
                rechargeDialog
            )
        RechargeStateDisposable(showRechargeFromPelviNo, removeRechargeSavedhandleState)
    }
    // Keyed on the preference value read during composition; a change disposes the previous effect
    // before rerunning this one.
    DisposableEffect(AppPreferences.instance.isRechargeSaved()) {
        if (AppPreferences.instance.isRechargeSaved())
            dashboardViewModel.showRechargeDialog(
                rechargeDialog
            )
        ResetPelviNoDisposable()
    }
}
