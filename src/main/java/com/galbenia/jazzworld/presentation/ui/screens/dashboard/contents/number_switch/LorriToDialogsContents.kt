/*
 * Shows the dashboard's number-switch dialogs based on flags and view model state. The switch
 * number dialog and the manage-number setting dialog appear only while their Boolean parameters
 * are true. The success dialog is always composed and receives the collected success state.
 * Visibility is changed through DashboardViewModel setters, so the caller must pass those flags
 * back in for any dialog to open or close.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.number_switch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.UserDataModel
import app.success.model.SuccessGenericDialogUi
import com.galbenia.jazzworld.presentation.dialog.switch_number.SwitchNumberDialog
import com.galbenia.jazzworld.presentation.dialog.switch_number.setting.ManageNumberFullScreenDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics

@Composable
fun LorriToDialogsContents(
    showSwitchNumberDialog: Boolean,
    dashboardViewModel: DashboardViewModel,
    userDataModel: UserDataModel?,
    onAddNumberClick: () -> Unit,
    addNumberSettingDialog: Boolean,
    onSwitchNumberClicked: () -> Unit = {}
) {
    // The context is read during composition and later handed to switchNumber and manageNumber
    // inside the click callbacks.
    val context = LocalContext.current
    // remember keeps the same flow across recompositions, and collectAsStateWithLifecycle stops
    // collecting while the lifecycle is below started.
    val showSuccessDialog by remember { dashboardViewModel.successDataState }.collectAsStateWithLifecycle()

    if (showSwitchNumberDialog) {
        // Arguments are positional: dismiss, user data, add number, open settings, then item
        // selection, so their order must match the dialog's parameters.
        SwitchNumberDialog(
            { dashboardViewModel.setShowSwitchNumberDialog(false) },
            userDataModel,
            onAddNumberClick,
            { dashboardViewModel.setShowAddNumberSettingDialog(true) },
            { item: DataItem? ->
                if (item != null) {
                    // A null item skips the switch, but onSwitchNumberClicked still runs
                    // afterwards.
                    dashboardViewModel.switchNumber(item, context)
                }
                onSwitchNumberClicked()
            }
        )
    }

    // Both actions hide the success dialog and bring the switch number dialog back
    SuccessGenericDialogUi(
        showSuccessDialog,
        {
            // Only isDialogAdded is cleared; copy keeps the rest of the success data intact.
            dashboardViewModel.setSuccessDataState(showSuccessDialog.copy(isDialogAdded = false))
            dashboardViewModel.setShowSwitchNumberDialog(true)
        },
        {
            dashboardViewModel.setSuccessDataState(showSuccessDialog.copy(isDialogAdded = false))
            dashboardViewModel.setShowSwitchNumberDialog(true)
        }
    )

    // This flag is independent of showSwitchNumberDialog, so both dialogs can be shown at the same
    // time.
    if (addNumberSettingDialog) {
        ManageNumberFullScreenDialog(
            { dashboardViewModel.setShowAddNumberSettingDialog(false) },
            {
                onAddNumberClick()
                // The event is logged after the caller's handler runs, with an empty parameter
                // map.
                TecAnalytics.logEvent(AnalyticsEvents2.addNumberClicked, HashMap())
            },
            userDataModel,
            { dashboardViewModel.manageNumber(context) }
        )
    }
}
