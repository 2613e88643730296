/*
 * Turns each ApiState into UI effects: Loading shows the progress dialog through the shared
 * MutableState, Success and Failure hide it, and Idle changes nothing. On Success it also hands
 * the view model the given PopUpData with its success-popup flag set. Because the class is a
 * suspend (ApiState) -> Unit, an instance can be passed anywhere such a function is expected.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import apistate.ApiState

internal class DashboardGeneralApiStateObserver(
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
                // Every Success sends the constructor's model with only isShowSuccessDialogPopup
                // forced to true, and Failure sends no model, so an error never updates the popup.
                dashboardViewModel.updatePackagesPopUpModel(packagesPopUpUpdateModel.copy(isShowSuccessDialogPopup = true))
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
            }
        }
    }
}
