/*
 * Runs as a suspend step that takes a force-update response and checks its result and response
 * codes with Tools.isSpecialNumber. If the check passes, it hands the response data's flag and
 * message to InAppUpdateHelper.showUpdateDialog. The value passed to the dialog's callback is
 * emitted into the view model's idleStateFlow.
 */
package com.galbenia.jazzworld.presentation.ui.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.forceupdate.ForceUpdateResponse
import com.galbenia.jazzworld.shared.utils.Tools
import inappupdate.InAppUpdateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppForceUpdateResultHandler(
    private val result: ForceUpdateResponse?,
    private val inAppUpdate: InAppUpdateHelper,
    private val context: Context,
    private val viewModel: AppSharedViewModel
) : suspend (CoroutineScope) -> Unit {

    // Shows the update dialog only when both the flag and the message are present.
    override suspend fun invoke(scope: CoroutineScope) {
        // A null response skips every step, so no dialog is shown.
        if (result != null) {
            if (Tools.isSpecialNumber(
                    result.resultCode,
                    responseCode = result.responseCode
                )
            ) {
                if (Tools.hasValue(result?.data?.forceUpdateflag)) {
                    if (Tools.hasValue(result?.data?.message)) {
                        inAppUpdate.showUpdateDialog(
                            context,
                            result?.data?.forceUpdateflag,
                            result?.data?.message
                        ) {
                            // The emit is launched in viewModelScope; the scope passed to invoke
                            // is not used.
                            viewModel.viewModelScope.launch {
                                viewModel.idleStateFlow.emit(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
