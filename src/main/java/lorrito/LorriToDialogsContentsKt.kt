/*
 * Composes the dashboard's account-switching dialogs and sends each user action either to a
 * DashboardViewModel setter or action, or to the caller's add-number callback. The switch-number
 * and manage-number dialogs appear only while their caller-supplied flags are true. The result
 * dialog is composed on every pass and is driven by the view model's dialog state flow. Actions on
 * the result dialog write its state back as hidden and then ask the view model to show the switch
 * dialog again.
 */
package lorrito

import success.SuccessGenericDialogUi
import app.success.model.SuccessUiData

import tracking.logScreenViewEvent

import switchnumber.switchNumberDialog

import managenumber.ManageNumberFullScreenDialog

import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import analytics.MyAccountViewModel

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.UserDataModel

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

@Composable
fun LorriToDialogsContents(
    showSwitchNumber: Boolean,
    dashboardViewModel: DashboardViewModel,
    model: UserDataModel?,
    onAddNumberClick: () -> Unit,
    showManageNumber: Boolean,
    onSwitchComplete: () -> Unit = {}
) {
    val context = LocalContext.current
    // remember keeps the flow from dialogUiState() across recompositions so it is not fetched and
    // collected again on each pass; collectAsStateWithLifecycle pauses collection while the
    // lifecycle is below STARTED.
    val dialogState by remember { dashboardViewModel.dialogUiState() }.collectAsStateWithLifecycle()

    if (showSwitchNumber) {
        logScreenViewEvent(MyAccountViewModel.switchNumberScreen())

        switchNumberDialog(
            onDismiss = { dismissSwitchDialog(dashboardViewModel) },
            model = model,
            onAddNumber = { confirmWithTracking(onAddNumberClick) },
            openFullDialog = { showConfirmDialog(dashboardViewModel) },
            onItemSelected = { dataItem ->
                onNumberItemSelected(
                    onSwitchComplete = onSwitchComplete,
                    dashboardViewModel = dashboardViewModel,
                    context = context,
                    dataItem = dataItem
                )
            },
        )
    }

    // Both callbacks hide this dialog by writing back a copy of the current state with isVisible
    // set to false, then request the switch dialog.
    SuccessGenericDialogUi(
        successUiData = dialogState,
        handleListener = { reopenSwitchDialog(dashboardViewModel, dialogState) },
        onDialogDismiss = { openSwitchDialog(dashboardViewModel, dialogState) },
    )

    if (showManageNumber) {
        ManageNumberFullScreenDialog(
            onDismiss = { hideConfirmDialog(dashboardViewModel) },
            onClick = { dismissWithTracking(onAddNumberClick) },
            model = model,
            onSubmit = { submitSwitch(dashboardViewModel, context) },
            onBackPress = { hideSwitchDialog(dashboardViewModel) },
        )
    }
}

private fun dismissSwitchDialog(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.setSwitchNumberDialogVisible(false)
}

private fun confirmWithTracking(onAddNumberClick: () -> Unit) {
    onAddNumberClick()
    // The caller's callback runs before the source is tracked; the manage-dialog variant below
    // differs only in logging addNumberFromManage.
    AnalyticsTracker.trackSource(AnalyticsEvents.addNumberFromSwitch())
}

private fun showConfirmDialog(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.setShowDialog(true)
}

private fun onNumberItemSelected(
    onSwitchComplete: () -> Unit,
    dashboardViewModel: DashboardViewModel,
    context: Context,
    dataItem: DataItem?,
) {
    // A null item skips the switch, but onSwitchComplete still runs, so the caller is notified
    // even when nothing was switched.
    dataItem?.let { dashboardViewModel.switchNumber(it, context) }
    onSwitchComplete()
}

// Hides the result dialog and shows the switch-number dialog again
private fun reopenSwitchDialog(
    dashboardViewModel: DashboardViewModel,
    dialogState: SuccessUiData,
) {
    // Copying the current state keeps its other fields and changes only visibility; the result is
    // hidden before the switch dialog is shown.
    dashboardViewModel.setSuccessUiData(dialogState.copy(isVisible = false))
    dashboardViewModel.setSwitchNumberDialogVisible(true)
}

/**
 * Same steps as reopenSwitchDialog, but wired to the result dialog's dismiss instead of its
 * listener.
 */
private fun openSwitchDialog(
    dashboardViewModel: DashboardViewModel,
    dialogState: SuccessUiData,
) {
    dashboardViewModel.setSuccessUiData(dialogState.copy(isVisible = false))
    dashboardViewModel.setSwitchNumberDialogVisible(true)
}

private fun dismissWithTracking(onAddNumberClick: () -> Unit) {
    onAddNumberClick()
    AnalyticsTracker.trackSource(AnalyticsEvents.addNumberFromManage())
}

private fun submitSwitch(
    dashboardViewModel: DashboardViewModel,
    context: Context,
) {
    // Submitting the manage dialog passes the primary-account selection to the view model along
    // with the Context it takes.
    dashboardViewModel.selectPrimaryAccount(context)
}

private fun hideSwitchDialog(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.setSwitchNumberDialogVisible(false)
}

private fun hideConfirmDialog(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.setShowDialog(false)
}
