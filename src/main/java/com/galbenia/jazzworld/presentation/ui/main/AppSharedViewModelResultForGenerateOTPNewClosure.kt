/*
 * Turns a number-verification response into exactly one event on the view model's otpRequestEvents
 * flow: LoadedEvent or Error with a resolved message. The CoroutineScope argument is never used.
 * Login status is logged as a success only on the first branch when the use-case value matches the
 * add-number request, and as a failure on every error.
 */
package com.galbenia.jazzworld.presentation.ui.main

import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.utils.Tools
import events.BillDetailEvent
import kotlinx.coroutines.CoroutineScope

internal class AppSharedViewModelResultForGenerateOTPNewClosure(
    private val response: VerifyNumberResponse?,
    private val viewModel: AppSharedViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Tools.isSpecialNumber(result = response?.resultCode, code = response?.responseCode)) {
            if (Tools.hasValue(viewModel.useCaseFlow.value)) {
                // The comparison ignores case, so any casing of the add-number constant counts.
                if (GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.equals(viewModel.useCaseFlow.value, true)) {
                    TecAnalytics.logLoginStatus("True", "Success")
                }
            }
            viewModel.otpRequestEvents.emit(BillDetailEvent.LoadedEvent)
        } else if (response?.resultCode.equals("283", true) ||
            response?.responseCode.equals("283", true)
        ) {
            // A 283 code in either field is treated as loaded but logs nothing.
            viewModel.otpRequestEvents.emit(BillDetailEvent.LoadedEvent)
        } else {
            // The same resolved message goes to analytics and into the error event.
            val apiError = Tools.resolveErrorMessage(response?.msg, response?.responseDesc)
            TecAnalytics.logLoginStatus("False", apiError)
            viewModel.otpRequestEvents.emit(BillDetailEvent.Error(apiError))
        }
    }
}
