/*
 * Follows the same pattern as the general dashboard observer, but for the tax certificate call.
 * Loading shows the progress dialog. Success hides it and hands the view model the PopUpData with
 * isShowSuccessDialogPopup set to false. Failure hides it and shows a red snackbar carrying the
 * failure message. Idle leaves everything unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import apistate.ApiState

internal class DashboardTaxCertificateApiStateObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val dashboardViewModel: DashboardViewModel,
    private val packagesPopUpUpdateModel: PopUpData
) : suspend (ApiState) -> Unit {

    override suspend fun invoke(apiState: ApiState) {
        when (apiState) {
            is ApiState.Idle -> {}
            is ApiState.Loading -> {
                showProgressDialog.value = true
            }

            is ApiState.Success -> {
                showProgressDialog.value = false
                // Unlike the general observer, this one forces the flag to false, so a successful
                // call publishes a model that does not request the success popup.
                dashboardViewModel.updatePackagesPopUpModel(packagesPopUpUpdateModel.copy(isShowSuccessDialogPopup = false))
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
                onSnackAction(error = apiState.message, backgroundColor = Color.Red)
            }
        }
    }
}
