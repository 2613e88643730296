/*
 * Relays OTP generation results from GenerateOTPApi to the shared view model. A success goes
 * straight to handleGenerateOtpSuccess. A failure is emitted as BillDetailEvent.Failure on
 * billDetailEventFlow.
 */
package com.galbenia.jazzworld.presentation.ui.main

import androidx.lifecycle.viewModelScope
import events.BillDetailEvent
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.launch

class AppSharedGenerateOtpListener internal constructor(
    private val viewModel: AppSharedViewModel
) : GenerateOTPApi.OnGenerateOTPListener {

    // A missing error code is reported as an empty one.
    override fun onGenerateOTPFailure(errorCodeString: String?) {
        // This listener method does not suspend, so the emit is launched in viewModelScope.
        viewModel.viewModelScope.launch {
            if (errorCodeString != null) {
                viewModel.billDetailEventFlow.emit(BillDetailEvent.Failure(errorCodeString))
            } else {
                viewModel.billDetailEventFlow.emit(BillDetailEvent.Failure(""))
            }
        }
    }

    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        viewModel.handleGenerateOtpSuccess(result)
    }
}
