/*
 * Hands the recharge dialog data to the dashboard view model, or records a recharge and syncs,
 * through three Compose side effects, each driven by its own flag. Two of the effects read flags
 * from the RootValues singleton during composition and write them back when disposed. Each effect
 * reruns, disposing first, when its key changes, and disposes when the composable leaves.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

import app.util.RootValues
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import recharge.AmountItem
import recharge.trackRechargeSuccess
import recharge.RechargeDialogData

@Composable
fun PelviNoAndRechargeDisposableStateHandler(
    dashboardViewModel: DashboardViewModel,
    showRechargeFromPelviNo: State<Boolean>,
    rechargeDialog: RechargeDialogData,
    removeRechargeSavedhandleState: () -> Unit
) {
    // The key is the State holder, not its value, so this effect reruns only when a different
    // holder is passed.
    DisposableEffect(showRechargeFromPelviNo) {
        createShareStateEffect(
            showRechargeFromPelviNo,
            dashboardViewModel,
            rechargeDialog,
            removeRechargeSavedhandleState,
            this
        )
    }

    val pelviNoEnabled = RootValues.getInstance().pelviNoEnabled
    DisposableEffect(pelviNoEnabled) {
        createPelviNoEffect(dashboardViewModel, rechargeDialog, this)
    }

    val amountItem = RootValues.getInstance().amountItem
    // This is null when amountItem is null, so a null key and a false key both skip the work in
    // the effect.
    val isFromBundleLoad = amountItem?.isFromBundleLoad
    DisposableEffect(isFromBundleLoad) {
        createRechargeRequestEffect(amountItem, dashboardViewModel, this)
    }
}

private fun createShareStateEffect(
    state: State<Boolean>,
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    removeRechargeSavedhandleState: () -> Unit,
    scope: DisposableEffectScope
): DisposableEffectResult {
    if (state.value) {
        dashboardViewModel.showRechargeData(rechargeDialog)
    }

    return object : DisposableEffectResult {
        override fun dispose() {
            // This reads the value at disposal time, which may differ from the value checked when
            // the effect started.
            if (state.value) {
                removeRechargeSavedhandleState()
            }
        }
    }
}

private fun createPelviNoEffect(
    dashboardViewModel: DashboardViewModel,
    rechargeDialog: RechargeDialogData,
    scope: DisposableEffectScope
): DisposableEffectResult {
    if (RootValues.getInstance().pelviNoEnabled) {
        dashboardViewModel.showRechargeData(rechargeDialog)
    }

    return object : DisposableEffectResult {
        override fun dispose() {
            RootValues.getInstance().let {
                // Clearing the flag on dispose stops a later run of this effect from requesting
                // the dialog again.
                if (it.pelviNoEnabled) {
                    it.pelviNoEnabled = false
                }
            }
        }
    }
}

private fun createRechargeRequestEffect(
    amountItem: AmountItem?,
    dashboardViewModel: DashboardViewModel,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // The == true check treats a null item as not coming from a bundle load.
    if (amountItem?.isFromBundleLoad == true) {
        amountItem.trackRechargeSuccess()
        dashboardViewModel.checkLoginAndSync()
    }

    return object : DisposableEffectResult {
        override fun dispose() {
            if (amountItem?.isFromBundleLoad == true) {
                // Replace the handled item with an empty one
                RootValues.getInstance().amountItem = AmountItem()
            }
        }
    }
}
