/*
 * Receives the OTP-generation callbacks for one number and relays them to the recharge view model.
 * A failure is emitted as an error state on its verify-number flow, inside a coroutine on the view
 * model's scope. A success passes the number and response to launchVerifyNumber.
 */
package app.recharge

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.VerifyNumberState
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import kotlinx.coroutines.launch

class OtpListener(private val viewModel: RechargeViewModel, private val number: String) : GenerateOTPApi.OnGenerateOTPListener {
    override fun onGenerateOTPFailure(message: String?) {
        viewModel.viewModelScope.launch {
            viewModel._verifyNumberFlow.emit(VerifyNumberState.Error(message ?: ""))
        }
    }

    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
        viewModel.launchVerifyNumber(number,result)
    }
}
