/*
 * Bridges the OTP generation listener into SosViewModel: failures become VerifyNumberState.Error
 * events on the view model's event flow, and success hands the response, with the number given at
 * construction, to handleVerifyNumber.
 */
package app.sos

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.VerifyNumberState
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.launch

class GenerateOtpCallback internal constructor(
    private val viewModel: SosViewModel, private val number: String
) :
    GenerateOTPApi.OnGenerateOTPListener {
    override fun onGenerateOTPFailure(message: String?) {
        // emit suspends, so the failure callback launches in viewModelScope; a null message
        // becomes an empty error text.
        viewModel.viewModelScope.launch {
            if (message != null) {
                viewModel._events.emit(VerifyNumberState.Error(message))
            } else {
                viewModel._events.emit(VerifyNumberState.Error(""))
            }
        }
    }

    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        AppLogger.logVerbose("TAG_WELCOME_SCREEN", "onGenerateOTPSuccess")
        viewModel.handleVerifyNumber(number, result)
    }
}
