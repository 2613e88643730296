/*
 * Shows a progress indicator while SIM detail data is loading, then hides it and reports any
 * failure. The class runs as a suspend function and never uses the scope it is given.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.data.model.simdetails.SimDetailData
import dialogs.DialogHelper
import errorhandling.ErrorDialogHelper
import kotlinx.coroutines.CoroutineScope
import uistate.UiDataState

// Reflects the SIM detail loading state on the activity
internal class MyAccountSimDetailStateRenderer(
    private val uiData: UiDataState<SimDetailData>,
    private val activity: MyAccountActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (uiData.isLoading) {
            activity.showProgress()
        } else {
            activity.hideProgress()
            // The error object comes first: the errorState message is shown as a toast only when
            // error is null. When neither is set, nothing more appears.
            val error = uiData.error
            if (error != null) {
                ErrorDialogHelper.showError(activity, error)
            } else {
                val errorMessage = uiData.errorState?.errorMessage
                if (errorMessage != null) {
                    DialogHelper.showToast(errorMessage, activity)
                }
            }
        }
    }
}
